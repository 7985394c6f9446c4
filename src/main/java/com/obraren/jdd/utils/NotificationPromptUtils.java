/*
 * Reminds the user to turn on notifications for the app and opens the matching system settings
 * screen. showNotificationPrompt skips its very first call and afterwards posts a check to the
 * activity's decor view. That check shows NotificationPromptDialog only when notifications are off
 * and at least three whole days have passed since the last prompt. The first-call flag and the
 * last prompt time are both kept in shared preferences.
 */
package com.obraren.jdd.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.dialog.NotificationPromptDialog;

import java.util.concurrent.TimeUnit;

/**
 * 通知提示弹窗
 */

public class NotificationPromptUtils {

    /**
     * 第一次提示
     */
    private static final String FIRST_PROMPT_KEY = "key_isNotificationfirst";

    /**
     * 上一次检测时间
     */
    private static final String CHECK_TIME_KEY = "notification_check_time";

    /**
     * 显示通知提示弹窗
     * 如果通知未开启，会有弹窗提示用户去开启通知。
     * 第一次调用时不会弹出提醒，之后再调用时才会检查并弹出
     */
    public static void showNotificationPrompt(FragmentActivity activity) {
        if (activity == null) {
            return;
        }

        // The flag defaults to true, so the first call ever only records that it ran and shows
        // nothing.
        boolean isFirst = SpUtils.getBoolean(FIRST_PROMPT_KEY, true);
        if (isFirst) {
            SpUtils.putBoolean(FIRST_PROMPT_KEY, false);
            return;
        }

        // Posting to the decor view with a 100 ms delay runs the check on the main thread after
        // the current frame.
        activity.getWindow().getDecorView().postDelayed(() -> promptIfNeeded(activity), 100);
    }

    private static void promptIfNeeded(FragmentActivity activity) {
        if (!shouldPrompt()) {
            return;
        }
        // The time is saved before the dialog opens, so a prompt counts even if the user dismisses
        // it at once.
        saveCheckTime();

        NotificationPromptDialog.show(activity);
    }

    private static boolean shouldPrompt() {
        //通知未开启且距上次检测已达间隔天数
        return !isNotificationEnabled() && isCheckDue();
    }

    public static boolean isNotificationEnabled() {
        // Uses the application context, so the result reflects the app-wide notification switch
        // and does not depend on the activity.
        NotificationManagerCompat notification = NotificationManagerCompat.from(AppContext.getInstance());

        return notification.areNotificationsEnabled();
    }

    /**
     * 打开通知设置界面
     */
    public static void openNotificationSettings(Activity activity) {
        final int REQUEST_CODE_GO_NOTIFICATION_SETTING = 9013;
        ApplicationInfo appInfo = activity.getApplicationInfo();
        String pkg = activity.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            // On 5.0 and later the app notification screen is opened with both the 8.0 extra keys
            // and the older app_package and app_uid keys, so the screen gets the package and uid
            // under either key set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.putExtra("android.provider.extra.APP_PACKAGE", pkg);
                    intent.putExtra("android.provider.extra.CHANNEL_ID", uid);
                }
                //兼容低版本
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                // The result comes back to the activity's onActivityResult under
                // REQUEST_CODE_GO_NOTIFICATION_SETTING.
                activity.startActivityForResult(intent, REQUEST_CODE_GO_NOTIFICATION_SETTING);
            } else if (Build.VERSION.SDK_INT == 19) {
                //4.4
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + AppContext.getInstance().getPackageName()));
                activity.startActivityForResult(intent, REQUEST_CODE_GO_NOTIFICATION_SETTING);
            } else {
                // Versions below 5.0 other than 19 fall back to the general settings screen.
                activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), REQUEST_CODE_GO_NOTIFICATION_SETTING);
            }
        } catch (Exception e) {
            // If no activity handles the specific intent, or any other exception is thrown, the
            // general settings screen opens instead.
            activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), REQUEST_CODE_GO_NOTIFICATION_SETTING);
        }
    }


    /**
     * 保存检测时间
     */
    private static void saveCheckTime() {
        SpUtils.putLong(CHECK_TIME_KEY, System.currentTimeMillis());
    }

    /**
     * 多长时间检测一次
     */
    private static boolean isCheckDue() {
        boolean value = false;
        long lastTime = SpUtils.getLong(CHECK_TIME_KEY, 0);

        // No stored time means the user has never been prompted, so the check is due at once.
        if (lastTime == 0) {
            return true;
        }

        //当前时间与上次检测时间的差值 (Millisecond)
        long span = System.currentTimeMillis() - lastTime;
        //间隔天数
        long spanDays = span / TimeUnit.DAYS.toMillis(1);

        //间隔天数不少于3天时再次提示
        int multipleDays = 3;
        // Integer division counts whole days only. Two days and 23 hours gives spanDays 2 and no
        // prompt, while three days gives 3 and a prompt. A clock set back before lastTime gives a
        // negative span and also no prompt.
        if (spanDays >= multipleDays) {
            value = true;
        }
        return value;
    }

}
