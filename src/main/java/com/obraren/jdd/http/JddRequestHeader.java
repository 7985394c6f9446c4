package com.obraren.jdd.http;

/**
 * The phead of every request: who asks (token) and with which app build.
 */
public class JddRequestHeader {
    private String accessToken;
    private int cversion;
    private String cversionname;
    private String platform = "android";

    public JddRequestHeader(String accessToken, int cversion, String cversionname) {
        this.accessToken = accessToken;
        this.cversion = cversion;
        this.cversionname = cversionname;
    }
}
