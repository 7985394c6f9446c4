package com.obraren.jdd.utils;

import android.content.pm.ApplicationInfo;

import com.obraren.jdd.AppContext;

/**
 * Which build this is: a debuggable build talks to the test servers.
 */
public class BuildUtils {

    public static boolean isTestMode() {
        return (AppContext.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
