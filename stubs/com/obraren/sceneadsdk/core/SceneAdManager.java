// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the SDK's static entry point.
package com.obraren.sceneadsdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.sceneadsdk.WinningDialog.data.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.web.SceneWebFragment;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import unnamed.RoutePaths;

public class SceneAdManager {
    static Context sContext;
    static WeakReference<Activity> sTopActivity;
    private static final Params sParams = new Params();
    private static final Config sConfig = new Config();
    private static int sLockScreenStatus;

    /** The SDK's start parameters (the app keys of the game SDK among them). */
    public static class Params {
        private String bqAppId;
        private String bqAppKey;
        private boolean debug;

        public String getBqAppId() {
            return bqAppId;
        }

        public String getBqAppKey() {
            return bqAppKey;
        }

        public boolean isDebug() {
            return debug;
        }
    }

    /** The SDK's page configuration. */
    public static class Config {
        private Class<?> rewardDownloadActivityClass;

        public Class<?> getRewardDownloadActivityClass() {
            return rewardDownloadActivityClass;
        }
    }

    public static Params getParams() {
        return sParams;
    }

    public static Config getConfig() {
        return sConfig;
    }

    /** The game SDK's debug switch, taken from the SDK parameters. */
    public static boolean getGameConfig() {
        return sParams.isDebug();
    }

    public static Context getContext() {
        return sContext;
    }

    public static Activity getTopActivity() {
        return sTopActivity != null ? sTopActivity.get() : null;
    }

    private static SharedPreferences prefs() {
        return sContext.getSharedPreferences("sceneadsdk_account", Context.MODE_PRIVATE);
    }

    /** Hands the user's access token to the SDK: the SDK then counts as logged in. */
    public static void login(String accessToken) {
        prefs().edit().putString("access_token", accessToken).apply();
    }

    public static String getAccessToken() {
        return sContext == null ? null : prefs().getString("access_token", null);
    }

    public static boolean hasLogin() {
        return sContext != null && !TextUtils.isEmpty(prefs().getString("access_token", null));
    }

    /** Asks for a login: opens the login page route (RoutePaths.LOGIN_PAGE). */
    public static void login() {
        ARouter.getInstance().build(RoutePaths.LOGIN_PAGE).navigation();
    }

    /** Sends an event to the SDK's web pages that are open. */
    public static void notifyEvent(String key, String value) {
        SceneWebFragment.notifyPages(key, value);
    }

    /** Runs a jump in the SDK's launch protocol: {"type": ..., "param": {"htmlUrl"/"url": ...}}. */
    public static void handleJump(Context context, String json) {
        try {
            JSONObject param = new JSONObject(json).optJSONObject("param");
            String url = param == null ? null : param.optString("htmlUrl", param.optString("url", null));
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLockScreenStatus(int status) {
        sLockScreenStatus = status;
    }

    /** The SDK reads the location for its ad requests; the stand-in asks for none. */
    public static void initLocation(Activity activity) {
    }

    /** Shows the SDK's reward dialog on the top activity. */
    public static void showWinningDialog(GeneralWinningDialogBean bean) {
        Activity activity = getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String text = "+" + bean.getReward();
        if (!TextUtils.isEmpty(bean.getMultiple())) {
            text += "  x" + bean.getMultiple();
        }
        new AlertDialog.Builder(activity)
                .setTitle(bean.getCoinFrom())
                .setMessage(text)
                .setPositiveButton(TextUtils.isEmpty(bean.getMoreBtnText()) ? "OK" : bean.getMoreBtnText(), null)
                .show();
    }
}
