/*
 * Turns a reminder broadcast into a notification. It reads the scheduled time from the intent and
 * builds a pending intent that opens MainActivity flagged as a reminder click, then hands both to
 * NotificationHelper with notification id 100.
 */
package com.obraren.jdd.broadcast;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obraren.jdd.activity.MainActivity;
import com.obraren.jdd.utils.NotificationHelper;

public class ReminderReceiver extends BroadcastReceiver {
    private String reminderMessage = "约定的记账时间到了，赶快记一笔吧！";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Falls back to 0 when the broadcast carries no time extra.
        long timeInMillis = intent.getLongExtra("timeInMillis", 0);

        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.putExtra("reminder_click", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationHelper notificationHelper = new NotificationHelper(context);

        notificationHelper.showNotification(pendingIntent, 100, "记点点记账", reminderMessage, timeInMillis);
    }
}
