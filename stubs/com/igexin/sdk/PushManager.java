// Stand-in for Getui push (com.igexin.sdk.PushManager): binds the user's alias to this device's
// push client; keeps the alias on the device, as the Getui service is not here.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager sInstance = new PushManager();

    public static PushManager getInstance() {
        return sInstance;
    }

    public boolean bindAlias(Context context, String alias) {
        if (alias == null || alias.isEmpty()) {
            return false;
        }
        context.getSharedPreferences("getui_push", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
        return true;
    }
}
