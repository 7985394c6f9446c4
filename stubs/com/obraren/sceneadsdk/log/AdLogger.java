// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): its log helper.
package com.obraren.sceneadsdk.log;

import android.util.Log;

public class AdLogger {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
