package com.obraren.jdd.utils;

import android.content.Context;

/**
 * Guards against opening the same screen twice from a double tap.
 */
public class CommonUtils {

    private static Class<?> lastLaunched;
    private static long lastLaunchTime;

    /**
     * True when the same screen was asked for less than half a second ago.
     */
    public static boolean isLaunchBlocked(Class<?> activityClass, Context context) {
        long now = System.currentTimeMillis();
        boolean blocked = activityClass == lastLaunched && now - lastLaunchTime < 500;
        lastLaunched = activityClass;
        lastLaunchTime = now;
        return blocked;
    }
}
