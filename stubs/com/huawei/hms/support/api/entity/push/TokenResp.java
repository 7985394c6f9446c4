// Stand-in for Huawei HMS 2.x (com.huawei.hms.support.api.entity.push.TokenResp): the push token answer.
package com.huawei.hms.support.api.entity.push;

public class TokenResp {
    private final String token;
    private final int retCode;

    public TokenResp(String token, int retCode) {
        this.token = token;
        this.retCode = retCode;
    }

    public String getToken() {
        return token;
    }

    public int getRetCode() {
        return retCode;
    }
}
