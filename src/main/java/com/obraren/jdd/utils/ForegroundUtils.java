package com.obraren.jdd.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.activity.MainActivity;

import java.util.HashSet;
import java.util.Set;

import unnamed.RoutePaths;

/**
 * What the app knows about how it came to the front: a launch from the persistent notification,
 * a discovery-tab click waiting for the main screen, and whether one of its screens is started.
 * Coming back to the front after at least the server's launch-ad seconds in the background opens
 * the hot-start ad.
 */
public class ForegroundUtils {
    public static boolean isFromNotification;
    public static boolean pendingDiscoveryClick;
    private static final Set<Activity> startedActivities = new HashSet<>();
    private static long backgroundSince;
    private static Application registered;

    /**
     * Starts tracking the app's started screens (once per application).
     */
    public static void init(Activity activity) {
        if (registered == activity.getApplication()) {
            return;
        }
        registered = activity.getApplication();
        startedActivities.clear();
        backgroundSince = 0;
        registered.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
                if (startedActivities.isEmpty() && backgroundSince > 0) {
                    showLaunchAdIfDue(a);
                }
                startedActivities.add(a);
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
                if (startedActivities.remove(a) && startedActivities.isEmpty()) {
                    backgroundSince = SystemClock.elapsedRealtime();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    /**
     * The hot-start ad: over the main screen's task, when the launch ad is not already showing.
     */
    private static void showLaunchAdIfDue(Activity activity) {
        long backgroundMillis = SystemClock.elapsedRealtime() - backgroundSince;
        if (AppSession.launchAdSeconds > 0 && backgroundMillis >= AppSession.launchAdSeconds * 1000L
                && !AppSession.isLaunchAdShowing && AppContext.getInstance().isActivityOpen(MainActivity.class)) {
            AppSession.isLaunchAdShowing = true;
            ARouter.getInstance().build(RoutePaths.LAUNCH_AD_PAGE).navigation(activity);
        }
    }

    public static boolean isForeground() {
        return !startedActivities.isEmpty();
    }
}
