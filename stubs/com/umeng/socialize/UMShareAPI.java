// Stand-in for umeng share/auth (com.umeng.socialize.UMShareAPI): the sign-in service. isInstall
// says whether the platform's app is on the device; getPlatformInfo answers the listener with the
// platform user of this device (uid/openid fixed per device and platform), or an error when the
// platform's app is missing. deleteOauth has nothing to drop.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (!isInstall(activity, platform)) {
            listener.onError(platform, 2, new IllegalStateException(platform + " not installed"));
            return;
        }
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String uid = UUID.nameUUIDFromBytes((platform.getAppPackage() + ":" + device).getBytes()).toString().replace("-", "");
        Map<String, String> user = new HashMap<>();
        user.put("uid", uid);
        user.put("openid", uid);
        user.put("name", platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户");
        user.put("gender", "");
        user.put("iconurl", "");
        listener.onComplete(platform, 2, user);
    }

    /** Drops the platform's authorization; the stand-in keeps none, so there is nothing to drop. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
