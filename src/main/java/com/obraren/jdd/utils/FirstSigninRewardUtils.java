/*
 * Asks the account endpoint for the first sign-in reward and shows a reward dialog when the reply
 * allows it. The post call takes a filler that fills the request parameters and a callback that
 * receives the result. The callback passes the result through handleRewardResponse, then
 * grantRewardFromData, then showRewardDialog, each step handing the data on.
 */
package com.obraren.jdd.utils;

import android.content.Context;

import com.obraren.jdd.entity.UserInfoBean;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.http.ServerUrls;
import com.obraren.sceneadsdk.jddFirstDialog.JddFirstDialog;

import java.util.Map;

import unnamed.ApiResult;

/**
 * 首次签到领取奖励
 */
public class FirstSigninRewardUtils {

    /**
     * 领取首次签到奖励
     */
    public static void requestFirstSigninReward(Context context) {
        // A null context ends the call before any request is sent, because the dialog at the end
        // of the callback chain needs this context.
        if (context == null)
            return;

        JddApi.getInst().post(ServerUrls.getAccountUrl(99099), UserInfoBean.class,
                FirstSigninRewardUtils::fillFirstSigninParams,
                result -> handleRewardResponse(context, result));
    }

    /**
     * 构造请求参数
     */
    private static void fillFirstSigninParams(Map map) {
        map.put("businessType", "10036");
        map.put("reason", "记点点首次签到");
    }

    /**
     * 处理奖励
     */
    private static void grantRewardFromData(Context context, UserInfoBean.Data data) {
        showRewardDialog(context, data.getAwardCoin(), data.getAwarDtime());
    }

    /**
     * 处理签到奖励信息
     */
    private static void handleRewardResponse(Context context, ApiResult<UserInfoBean> result) {
        // The data mapped out of the result reaches grantRewardFromData only through ifPresent, so
        // a result without data shows nothing.
        result.map(UserInfoBean::getData)
                .ifPresent((data) -> grantRewardFromData(context, data));
    }

    /**
     * 显示签到奖励界面
     */
    private static void showRewardDialog(Context context, int coin, long time) {
        // Nothing is shown unless the coin amount is positive. For example, 0 or -5 returns here.
        if (coin <= 0) {
            return;
        }

        // A negative time is passed as 0. For example, -3 becomes 0, while 120 passes unchanged.
        JddFirstDialog.show(context, coin, time < 0 ? 0 : time);
    }
}
