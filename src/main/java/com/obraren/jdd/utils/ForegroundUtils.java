package com.obraren.jdd.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * What the app knows about how it came to the front: a launch from the persistent notification,
 * a discovery-tab click waiting for the main screen, and whether one of its screens is started.
 */
public class ForegroundUtils {
    public static boolean isFromNotification;
    public static boolean pendingDiscoveryClick;
    private static int startedCount;
    private static boolean registered;

    /**
     * Starts counting the app's started screens (once per process).
     */
    public static void init(Activity activity) {
        if (registered) {
            return;
        }
        registered = true;
        startedCount = 1;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
                startedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    public static boolean isForeground() {
        return startedCount > 0;
    }
}
