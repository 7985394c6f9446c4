/*
 * Asks the account service whether the current user gets the new-user reward, and reports yes or
 * no through a BooleanCallback. The response's isNewEdition value is compared against two
 * NewUserAwardData edition constants.
 */
package com.obraren.jdd.utils;

import com.obraren.jdd.entity.NewUserAwardData;
import com.obraren.jdd.entity.response.GetNewUserRewardResponse;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.http.ServerUrls;

import unnamed.ApiResult;
import unnamed.BooleanCallback;
import unnamed.IntMapper;
import unnamed.Mapper;

/**
 * 新用户红包工具类
 */
public class NewUserRewardUtils {

    private static final String NEWCOMER_REWARD_FIRST_KEY = "key_NewcomerReward_isfirst";


    public static void fetchNewUserReward(BooleanCallback callback) {
        JddApi.post(ServerUrls.getAccountUrl(10105), GetNewUserRewardResponse.class,
                null,
                t -> onRewardResponse(callback, t));
    }

    private static void onRewardResponse(BooleanCallback callback, ApiResult t) {
        // A failed call, missing data or a missing field all collapse to 0, which matches neither
        // constant, so the callback gets false. The callback is invoked for every response.
        int newEdition = t.map((Mapper<GetNewUserRewardResponse, GetNewUserRewardResponse.Data>) GetNewUserRewardResponse::getData)
                .mapToInt((IntMapper<GetNewUserRewardResponse.Data>) GetNewUserRewardResponse.Data::getIsNewEdition)
                .orElse(0);
        boolean isNewUser = newEdition == NewUserAwardData.NEWEDITION_TYPE_NEW_WREWARD_V157
                || newEdition == NewUserAwardData.NEWEDITION_TYPE_NEW_WREWARD_V158;
        callback.accept(isNewUser);
    }
}
