/*
 * Writes debug and error lines to the Android log, under the fixed tag or a given one.
 */
package com.obraren.jdd.utils;

import android.util.Log;

/**
 * Debug logging under the app's tag.
 */
public class LogUtils {

    private static final String TAG = "jdd";

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        // String.valueOf turns a null message into the text "null".
        Log.d(tag, String.valueOf(message));
    }

    public static void logError(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
