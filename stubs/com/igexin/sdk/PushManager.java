// Stand-in for Getui push (com.igexin.sdk.PushManager): registers this device (the client id that
// Getui's service would hand out is made and kept on the device), as the Getui service is not here.
// No alias is bound on this device, so unbinding one finds none; the app's intent service is
// started by Getui's process, which is not here either.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager sInstance = new PushManager();

    public static PushManager getInstance() {
        return sInstance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("getui_push", Context.MODE_PRIVATE);
    }

    public void initialize(Context context) {
        if (prefs(context).getString("cid", null) == null) {
            prefs(context).edit().putString("cid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
    }

    public String getClientid(Context context) {
        return prefs(context).getString("cid", null);
    }

    public boolean unBindAlias(Context context, String alias, boolean isSeft) {
        return false;
    }
}
