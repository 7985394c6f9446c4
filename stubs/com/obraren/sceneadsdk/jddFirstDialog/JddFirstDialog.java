// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the first sign-in reward
// dialog; shows the coins given (and the time of the reward, a time in milliseconds, when there
// is one).
package com.obraren.sceneadsdk.jddFirstDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.obraren.sceneadsdk.core.SceneAdManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JddFirstDialog {
    public static void show(Context context, int coin, long time) {
        if (!(context instanceof Activity)) {
            context = SceneAdManager.getTopActivity();
        }
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("+" + coin + (time > 0 ? "  (" + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time)) + ")" : ""))
                .setPositiveButton("OK", null)
                .show();
    }
}
