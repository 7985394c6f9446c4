// Stand-in for Getui push (com.igexin.sdk.PushManager): registers this device (the client id that
// Getui's service would hand out is made and kept on the device) and unbinds the user's alias from
// this device's push client, as the Getui service is not here. It also keeps the app's intent
// service, which Getui's process starts with each message.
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
        prefs(context).edit().putString("intent_service", service.getName()).apply();
    }

    public String getClientid(Context context) {
        return prefs(context).getString("cid", null);
    }

    public boolean unBindAlias(Context context, String alias, boolean isSeft) {
        if (alias == null || !alias.equals(prefs(context).getString("alias", null))) {
            return false;
        }
        prefs(context).edit().remove("alias").apply();
        return true;
    }
}
