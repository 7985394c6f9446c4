package com.obraren.jdd.utils;

/**
 * Whether the app is already running in front (the main screen set up the foreground count).
 */
public class AppStateUtils2 {
    public static boolean isAppActive() {
        return ForegroundUtils.isForeground();
    }
}
