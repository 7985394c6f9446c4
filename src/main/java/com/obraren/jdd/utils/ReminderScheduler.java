package com.obraren.jdd.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Arms the daily alarm of a reminder; the alarm reaches broadcast.ReminderReceiver (manifest,
 * action ACTION_REMINDER), which posts the "record a bill" notification.
 */
public class ReminderScheduler {

    public static final String ACTION_REMINDER = "com.obraren.jdd.action.REMINDER";

    /**
     * A time already past today fires first tomorrow; then every day at that time.
     */
    public static void schedule(Context context, long timeInMillis, int reminderId) {
        long now = System.currentTimeMillis();
        while (timeInMillis <= now) {
            timeInMillis += AlarmManager.INTERVAL_DAY;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeInMillis, AlarmManager.INTERVAL_DAY,
                pendingIntent(context, reminderId, timeInMillis));
    }

    public static void cancel(Context context, int reminderId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent(context, reminderId, 0));
    }

    private static PendingIntent pendingIntent(Context context, int reminderId, long timeInMillis) {
        Intent intent = new Intent(ACTION_REMINDER).setPackage(context.getPackageName())
                .putExtra("timeInMillis", timeInMillis);
        return PendingIntent.getBroadcast(context, reminderId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
