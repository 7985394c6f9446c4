// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): its window helper.
package com.obraren.sceneadsdk.util.window;

import android.app.Activity;
import android.view.WindowManager;

public class WindowHelper {
    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
