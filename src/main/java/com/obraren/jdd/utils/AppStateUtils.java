package com.obraren.jdd.utils;

/**
 * Whether a launch goes through the start page: when none of the app's screens is in front.
 */
public class AppStateUtils {
    public static boolean shouldShowStartPage() {
        return !AppStateUtils2.isAppActive();
    }
}
