package com.obraren.stepaward.push.data;

/**
 * A push message as a vendor's tap hands it to PushManager2: pass-through flag, how to respond
 * (0 a route, 1 the SDK's jump, 2 the app's push page) and the response's parameters.
 */
public class PushMessageInfo {
    private int passThrough;
    private int responseType;
    private String responseParams;

    public int getPassThrough() {
        return passThrough;
    }

    public void setPassThrough(int passThrough) {
        this.passThrough = passThrough;
    }

    public int getResponseType() {
        return responseType;
    }

    public void setResponseType(int responseType) {
        this.responseType = responseType;
    }

    public String getResponseParams() {
        return responseParams;
    }

    public void setResponseParams(String responseParams) {
        this.responseParams = responseParams;
    }

    @Override
    public String toString() {
        return "PushMessageInfo{passThrough=" + passThrough + ", responseType=" + responseType
                + ", responseParams='" + responseParams + "'}";
    }
}
