package com.obraren.jdd.utils;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens a WeChat mini program (a push message's launch parameters) through WeChat's SDK.
 */
public class MiniProgramUtils {
    public static void open(Activity activity, String originalId, String path, int programType) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originalId;
        req.path = path;
        req.miniprogramType = programType;
        api.sendReq(req);
    }
}
