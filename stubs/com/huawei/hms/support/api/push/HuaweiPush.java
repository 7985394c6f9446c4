// Stand-in for Huawei HMS 2.x (com.huawei.hms.support.api.push.HuaweiPush): the push API. The
// token comes from HMS Core's push service, which is not here: without a connection the answer
// carries no token and an error code.
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.entity.push.TokenResp;

public class HuaweiPush {
    public static final Api<Object> PUSH_API = new Api<>("HuaweiPush.API");

    public static class HuaweiPushApi {
        public static void enableReceiveNormalMsg(HuaweiApiClient client, boolean enable) {
        }

        public static PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            return new PendingResult<>(new TokenResult(new TokenResp(null, client.isConnected() ? 0 : 907135000)));
        }
    }
}
