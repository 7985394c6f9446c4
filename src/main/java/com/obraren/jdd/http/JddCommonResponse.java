package com.obraren.jdd.http;

/**
 * The answer envelope of the app's server: code 1 is success, msg tells why not. Each subclass
 * declares its own data.
 */
public class JddCommonResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
