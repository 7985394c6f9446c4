package com.obraren.jdd.utils;

import androidx.core.app.NotificationManagerCompat;

import android.app.Activity;

import com.obraren.jdd.AppContext;

/**
 * How push messages reach the user, from the app's state.
 */
public class AppStateUtils {
    /** Post a local notification for every message, pass-through or not. */
    public static boolean localNotifyAlways;

    /** Shown messages are reported while the user lets the app post notifications. */
    public static boolean isViewUploadEnabled() {
        return NotificationManagerCompat.from(AppContext.getInstance()).areNotificationsEnabled();
    }

    /**
     * With no screen of the app open, nothing in the app shows a pass-through message: it gets a
     * local notification, and its tap is routed.
     */
    public static boolean isLocalNotifyRequired() {
        return !AppContext.getInstance().isActivityOpen(Activity.class);
    }

    /**
     * Whether a launch goes through the start page: when none of the app's screens is in front.
     */
    public static boolean shouldShowStartPage() {
        return !isAppActive();
    }

    /**
     * Whether the app is already running in front (the main screen set up the foreground count).
     */
    public static boolean isAppActive() {
        return ForegroundUtils.isForeground();
    }
}
