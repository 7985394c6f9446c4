/*
 * Picks one push service initializer from the channel type and, for type 3, from a process check.
 * Types are tried in the order 3, 2, 5, then library support via the coloros
 * PushManager.isSupportPush test, with initDefaultPush last.
 */
package com.obraren.stepaward.push;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.obraren.stepaward.push.provider.IPushService;

import java.util.List;

import unnamed.ChannelUtil;
import unnamed.PushServiceManager;

/**
 *
 * 初始化渠道的工具类
 *
 */

public class PushChannelInitializer {

    public static void initPush(Context context) {
        IPushService service = PushServiceManager.getInstance().getPushService();
        int channelType = ChannelUtil.getChannelType();
        // Type 3 counts only when isMainProcess is true; otherwise a type-3 call skips the 2 and 5
        // branches and ends at the isSupportPush test or initDefaultPush.
        if (isMainProcess(context) && channelType == 3) {
            Log.e("pushLog", "init xiaomi push");
            service.initXiaomiPush(context.getApplicationContext());
        } else if (channelType == 2) {
            service.initHuaweiPush(context.getApplicationContext());
        } else if (channelType == 5) {
            service.initVendorPush(context.getApplicationContext());
        } else if (com.coloros.mcssdk.PushManager.isSupportPush(context.getApplicationContext())) {
            // Gets the context as passed, unlike the other branches, which get the application
            // context.
            service.initOppoPush(context);
        } else {
            service.initDefaultPush();
        }
    }

    /**
     * True when any process listed by getRunningAppProcesses has the package name as its process
     * name; a null list gives false.
     */
    private static boolean isMainProcess(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        if (processInfos == null) {
            return false;
        }
        String mainProcessName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

}
