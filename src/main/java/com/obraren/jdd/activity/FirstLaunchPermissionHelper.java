/*
 * Decides on the UI thread whether to ask for location permission. The first call after install
 * only records that the first launch has happened. Every later call requests the location
 * permission group and, once it is granted, initialises location in the ad SDK.
 */
package com.obraren.jdd.activity;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.obraren.jdd.utils.SpUtils;
import com.obraren.sceneadsdk.core.SceneAdManager;
import unnamed.ThreadUtils;

/**
 * 非首次启动时的位置权限申请
 */
public class FirstLaunchPermissionHelper {
    private static final String FIRST_LAUNCH_KEY = "key_isfirst";

    /**
     * 是否首次安装
     */
    public static boolean isFirstLaunch() {
        return SpUtils.getBoolean(FIRST_LAUNCH_KEY, true);
    }

    /**
     * 判断是否第一次安装，如果第一次安装，不申请权限，否则就申请权限
     */
    public static void checkFirstLaunch(Activity activity) {
        ThreadUtils.runOnUiThread(() -> handleFirstLaunch(activity));
    }

    /**
     * The flag starts true, so the first run writes false and never prompts. From the second call
     * on the flag stays false, so each call prompts again.
     */
    private static void handleFirstLaunch(Activity activity) {
        if (isFirstLaunch()) {
            SpUtils.putBoolean(FIRST_LAUNCH_KEY, false);
        } else {
            requestLocationPermission(activity);
        }
    }

    private static void requestLocationPermission(Activity activity) {
        // A denial is ignored, and location is not initialised.
        PermissionUtils permissionUtils = PermissionUtils.permission("android.permission-group.LOCATION").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                SceneAdManager.initLocation(activity);
            }

            @Override
            public void onDenied() {

            }
        });
        permissionUtils.request();
    }
}
