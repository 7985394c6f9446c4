package com.obraren.jdd.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: at once when already there, or after a delay.
 */
public class MainThreadUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postNow(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
