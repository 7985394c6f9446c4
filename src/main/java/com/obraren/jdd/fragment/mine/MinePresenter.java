/*
 * Requests the mine page data and the user's info through JddApi and reports the results to a
 * MineDataCallback from inside each listener's onSucceed. loadMineInfo forwards the data only when
 * the request succeeds with a body, and is silent otherwise. loadUserInfo reports false with the
 * response when anything is missing. On success it first writes the user fields to SpUtils and
 * ObjectBoxHelper, then reports true. onFailed is empty in both, so a failed request produces no
 * callback.
 */
package com.obraren.jdd.fragment.mine;

import android.content.Context;

import com.obraren.jdd.entity.response.GetUserInfoResponse;
import com.obraren.jdd.entity.response.MineInfoResponse;
import com.obraren.jdd.entity.response.UserInfo;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.http.ServerUrls;
import com.obraren.jdd.utils.DecimalUtils;
import com.obraren.jdd.utils.SpUtils;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;

public class MinePresenter {

    private MineDataCallback callback;
    private Context context;

    public MinePresenter(MineDataCallback mineDataCallback, Context context) {
        this.callback = mineDataCallback;
        this.context = context;
    }

    /** 加载我的页面信息 */
    public void loadMineInfo() {
        JddApi.getInst().getMineUserInfo(new OnResponseListener<MineInfoResponse>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<MineInfoResponse> response) {
                // A failed request or a body with no data ends here without any callback.
                if (!JddApi.isRequestSuccess(response) || response.get().getData() == null) {
                    return;
                }

                MineInfoResponse.Data data = response.get().getData();

                callback.onMineInfoLoaded(data);
            }

            @Override
            public void onFailed(int what, Response<MineInfoResponse> response) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /** 加载用户信息并保存到本地 */
    public void loadUserInfo() {
        JddApi.getInst().getUserInfo(ServerUrls.CODE_10004, new OnResponseListener<GetUserInfoResponse>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<GetUserInfoResponse> response) {
                // A missing level at any depth counts as failure. The response is still passed
                // along so the caller can inspect it.
                if (!JddApi.isRequestSuccess(response) || response.get().getData() == null
                        ||response.get().getData().getUserInfo() == null) {

                    callback.onUserInfoLoaded(false, response);
                    return;
                }
                UserInfo userInfo = response.get().getData().getUserInfo();
                // Each successful load overwrites the values cached under these keys. budget is
                // stored as text after DecimalUtils.trimTrailingZeros.
                SpUtils.putString("budget", DecimalUtils.trimTrailingZeros(userInfo.getBudget()));
                SpUtils.putString("medalCount", userInfo.getMedalCount());
                SpUtils.putInt("medalRedDot", userInfo.getIsMedalRemind());
                SpUtils.putLong("currentScore", userInfo.getCurrentScore());
                SpUtils.putBoolean("newIntegralScore", userInfo.getCollectScore());
                SpUtils.putLong("signInDay", userInfo.getSignInDay());
                SpUtils.putBoolean("isSignIn", userInfo.getIsSignIn());

                // The local copies are written before the callback, so a handler that reads
                // SpUtils or ObjectBox sees the new values.
                ObjectBoxHelper.updateUser(userInfo);

                callback.onUserInfoLoaded(true, response);
            }

            @Override
            public void onFailed(int what, Response<GetUserInfoResponse> response) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

}
