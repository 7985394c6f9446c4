/*
 * Fetches the current user's info with one asynchronous request. When the reply passes JddApi's
 * success check and carries user info, it is written into the local ObjectBox store. A failed or
 * empty reply changes nothing.
 */
package unnamed;

import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import com.obraren.jdd.entity.response.GetUserInfoResponse;
import com.obraren.jdd.http.JddApi;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * Brings the stored account up to date with the server's user info.
 */
public class AccountSyncManager {
    private static final AccountSyncManager INSTANCE = new AccountSyncManager();

    public static AccountSyncManager getInstance() {
        return INSTANCE;
    }

    public void sync() {
        JddApi.getInst().getUserInfo(10004, new OnResponseListener<GetUserInfoResponse>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<GetUserInfoResponse> response) {
                // Each step of the chain is checked because data or its user info can be null even
                // in a reply that counts as successful.
                if (JddApi.isRequestSuccess(response) && response.get().getData() != null
                        && response.get().getData().getUserInfo() != null) {
                    ObjectBoxHelper.updateUser(response.get().getData().getUserInfo());
                }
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
