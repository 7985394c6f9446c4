/*
 * Request body that reports a push message event. The constructor sets all six string fields at
 * once, and nothing here changes them afterwards.
 */
package com.obraren.jdd.entity.request;

import com.obraren.jdd.http.JddRequestData;

/**
 * Reports that a push message was shown ("view") or opened ("click").
 */
public class PushUploadRequest extends JddRequestData {
    /**
     * Set to "view" or "click" by the caller; no value is checked here.
     */
    private String action;
    private String serviceId;
    private String title;
    private String serverId;
    private String params;
    private String click;

    public PushUploadRequest(String action, String serviceId, String title, String serverId, String params, String click) {
        this.action = action;
        this.serviceId = serviceId;
        this.title = title;
        this.serverId = serverId;
        this.params = params;
        this.click = click;
    }
}
