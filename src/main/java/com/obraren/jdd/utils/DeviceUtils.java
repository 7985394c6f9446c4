package com.obraren.jdd.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import unnamed.DeviceInfoStore;

public class DeviceUtils {
    /**
     * The device id saved on the test settings screen, else the device's Android id.
     */
    public static String getDeviceId(Context context) {
        String deviceCode = DeviceInfoStore.getDeviceCode();
        if (!TextUtils.isEmpty(deviceCode)) {
            return deviceCode;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
