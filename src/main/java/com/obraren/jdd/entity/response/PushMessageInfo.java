package com.obraren.jdd.entity.response;

import java.io.Serializable;

/**
 * A push message as the push SDK hands it over (JSON); it travels between screens as an extra.
 */
public class PushMessageInfo implements Serializable {
    /**
     * 1 when the message is handled by the app itself (pass-through), else a plain notification.
     */
    private int pass_through;
    private String title;
    private String content;
    private String server_id;
    private String send_time;
    /** 1 a web page (htmlUrl), 2 a screen of the app (appUrl), 3 a mini program. */
    private int responseType;
    private ResponseParamsBean responseParams;

    public int getPass_through() {
        return pass_through;
    }

    public void setPass_through(int pass_through) {
        this.pass_through = pass_through;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getSend_time() {
        return send_time;
    }

    public int getResponseType() {
        return responseType;
    }

    public ResponseParamsBean getResponseParams() {
        return responseParams;
    }

    public static class ResponseParamsBean implements Serializable {
        /** How a web page opens: "app_browser" in the app, else the outside browser. */
        private String launch;
        private LaunchParamsBean launchParams;

        public String getLaunch() {
            return launch;
        }

        public LaunchParamsBean getLaunchParams() {
            return launchParams;
        }

        /**
         * The old format's launch parameters carry the same fields as the new format's, and are
         * one of them, so the main screen reads a mini program from either.
         */
        public static class LaunchParamsBean extends PushMessageInfoNew.LaunchParamsBean {
        }
    }
}
