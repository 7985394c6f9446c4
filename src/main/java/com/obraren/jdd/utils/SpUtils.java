/*
 * Stores and reads the app's settings as key-value pairs in one private SharedPreferences file,
 * reached through the application instance. Writes use apply, so they are committed to disk in the
 * background and are not awaited.
 */
package com.obraren.jdd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.jdd.AppContext;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class SpUtils {

    private static final String NAME = "jdd_settings";

    private static SharedPreferences prefs() {
        // Looked up on every call, so AppContext must already exist before any setting is read or
        // written.
        return AppContext.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once, so an immediate get sees the new value even
        // before the disk write ends.
        prefs().edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key gives an empty string, not null.
        return prefs().getString(key, "");
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
