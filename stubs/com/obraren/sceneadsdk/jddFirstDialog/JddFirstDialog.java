// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the first sign-in reward
// dialog; shows the coins given (and the reward time, in seconds, when there is one).
package com.obraren.sceneadsdk.jddFirstDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class JddFirstDialog {
    public static void show(Context context, int coin, long time) {
        if (!(context instanceof Activity)) {
            context = com.obraren.sceneadsdk.core.SceneAdManager.getTopActivity();
        }
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("+" + coin + (time > 0 ? "  (" + time + "s)" : ""))
                .setPositiveButton("OK", null)
                .show();
    }
}
