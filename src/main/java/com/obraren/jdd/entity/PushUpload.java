package com.obraren.jdd.entity;

import com.obraren.jdd.entity.response.PushMessageInfo;

/**
 * The "params" of a push report: how the message was to be opened.
 */
public class PushUpload {
    private String launch;
    private PushMessageInfo.ResponseParamsBean.LaunchParamsBean launchParams;

    public PushUpload(PushMessageInfo.ResponseParamsBean responseParams) {
        if (responseParams != null) {
            launch = responseParams.getLaunch();
            launchParams = responseParams.getLaunchParams();
        }
    }
}
