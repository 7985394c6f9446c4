/*
 * Keeps the parameters of a pending coin-doubling claim in shared preferences and sends them to
 * the server later. saveDoubleParams stores the three values. requestCoinDouble sends them when a
 * business type is present. A success response with addStatus true clears them, so a saved claim
 * is sent again on each call until the server confirms it. Failed or unconfirmed requests leave
 * the values in place for the next call.
 */
package com.obraren.jdd.utils;

import android.text.TextUtils;

import com.obraren.jdd.entity.response.NewUserRewardCoinDoubleResponse;
import com.obraren.jdd.http.JddApi;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 金币翻倍
 */

public class CoinDoubleUtils {
    /**
     * 业务类型
     */
    private final static String BUSINESS_TYPE_KEY = "sp" + "businessType";

    /**
     * 金币明细ID
     */
    private final static String COIN_DETAIL_ID_KEY = "sp" + "coinDetailId";

    /**
     * 金币明细类型
     */
    private final static String COIN_DETAIL_TYPE_KEY = "sp" + "coinDetailType";


    public static void saveDoubleParams(String businessType, String coinDetailId, String coinDetailType) {
        SpUtils.putString(BUSINESS_TYPE_KEY, businessType);
        SpUtils.putString(COIN_DETAIL_ID_KEY, coinDetailId);
        SpUtils.putString(COIN_DETAIL_TYPE_KEY, coinDetailType);
    }

    public static void requestCoinDouble() {
        String businessType = SpUtils.getString(BUSINESS_TYPE_KEY);
        // An empty business type is the state that clearDoubleParams writes, so nothing is pending
        // and no request is made.
        if (TextUtils.isEmpty(businessType)) {
            return;
        }
        JddApi.getInst().newUserCoinDoubleRequest(SpUtils.getString(COIN_DETAIL_ID_KEY),
                SpUtils.getString(COIN_DETAIL_TYPE_KEY), businessType,
                new OnResponseListener<NewUserRewardCoinDoubleResponse>() {
                    @Override
                    public void onStart(int what) {
                    }

                    @Override
                    public void onSucceed(int what, Response<NewUserRewardCoinDoubleResponse> response) {
                        if (response != null && response.get() != null) {
                            NewUserRewardCoinDoubleResponse.Data data = response.get().getData();
                            // Only a confirmed add clears the params; a null body or addStatus
                            // false keeps them for a later retry.
                            if (data != null && data.getAddStatus()) {
                                clearDoubleParams();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<NewUserRewardCoinDoubleResponse> response) {
                    }

                    @Override
                    public void onFinish(int what) {
                    }
                });
    }

    public static void clearDoubleParams() {
        // Empty strings are written instead of removing the keys, which is enough because
        // requestCoinDouble treats an empty business type as nothing to send.
        SpUtils.putString(BUSINESS_TYPE_KEY, "");
        SpUtils.putString(COIN_DETAIL_ID_KEY, "");
        SpUtils.putString(COIN_DETAIL_TYPE_KEY, "");
    }

}
