/*
 * Connects a Huawei API client with the push API and, once connected, turns on normal-message
 * receipt and asks for a push token. init builds the client into a static field, registers the
 * connection callbacks and starts connecting. A successful connection leads through
 * onHuaweiConnected to fetchPushToken, whose request runs on a new thread; the token result is
 * only logged. disconnect works on the same static field, so it does nothing until init has run.
 */
package com.obraren.stepaward.push;

import android.content.Context;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.entity.push.TokenResp;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;

import com.obraren.jdd.utils.LogUtils;

/**
 *
 * 华为推送初始化工具类
 *
 */

public class HuaweiPushInit {
    /**
     * Shared by every static method and replaced on each init call, so later calls act only on the
     * newest client.
     */
    private static HuaweiApiClient huaweiApiClient;
    private static final String LOG_TAG = "推送初始化 ";

    /**
     * Runs after a successful connection: normal messages are enabled first, then the token
     * request starts off this thread.
     */
    static void onHuaweiConnected() {
        HuaweiPush.HuaweiPushApi.enableReceiveNormalMsg(huaweiApiClient, true);
        fetchPushToken();
    }

    public static void init(Context context) {
        huaweiApiClient = new HuaweiApiClient.Builder(context).addApi(HuaweiPush.PUSH_API).build();
        huaweiApiClient.setConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected() {
                LogUtils.log(LOG_TAG + "HuaweiApiClient 连接成功");
                onHuaweiConnected();
            }

            @Override
            public void onConnectionSuspended(int i) {
            }
        });

        huaweiApiClient.setConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                LogUtils.log(LOG_TAG + "错误信息" + connectionResult.getErrorCode());
            }
        });
        // The callbacks are set before connect so they are in place when the connection result
        // arrives.
        huaweiApiClient.connect();
    }

    private static void fetchPushToken() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If the client is not connected when this thread runs, it reconnects instead of
                // requesting; a later onConnected starts the fetch again.
                if (huaweiApiClient != null && !huaweiApiClient.isConnected()) {
                    LogUtils.log(LOG_TAG + "获取token失败，原因：HuaweiApiClient未连接");
                    //重试
                    huaweiApiClient.connect();
                    return;
                }
                LogUtils.log(LOG_TAG + "异步接口获取push token");
                PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(huaweiApiClient);
                // The token arrives asynchronously here; a null result or a null TokenResp is
                // skipped without logging.
                tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
                    @Override
                    public void onResult(TokenResult result) {
                        handleTokenResult(result);
                    }

                    public void handleTokenResult(TokenResult tokenResult) {
                        if (tokenResult != null) {
                            TokenResp tokenResp = tokenResult.getTokenRes();
                            if (tokenResp != null) {
                                LogUtils.log(LOG_TAG + "getToken=" + tokenResp.getToken() + " getRetCode=" + tokenResp.getRetCode());
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Does nothing when init has not run.
     */
    public static void disconnect() {
        if (huaweiApiClient != null) {
            huaweiApiClient.disconnect();
        }
    }
}
