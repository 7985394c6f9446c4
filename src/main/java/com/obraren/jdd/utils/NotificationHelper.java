/*
 * Posts reminder notifications and an app download progress notification. On Android 8.0 and later
 * it uses the channel-based Notification.Builder; below that it uses the compat builder or a raw
 * Notification. The helper wraps a Context and caches its NotificationManager. Download progress
 * requires showDownloadNotification to run first, because it builds and stores the progress
 * notification. updateDownloadProgress then edits that stored notification's RemoteViews and
 * reposts it, moving it to a separate id once progress reaches 100.
 */
package com.obraren.jdd.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.obraren.jdd.R;

public class NotificationHelper extends ContextWrapper {

    public static final String CHANNEL_ID = "notify";
    public static final String CHANNEL_NAME = "记账提醒";

    /**
     * The in-progress and finished downloads use different ids, so the finished entry can take
     * over after the progress entry is cancelled.
     */
    public static final int PROGRESS_NOTIFY_ID = 1000;
    public static final int DOWNLOAD_DONE_NOTIFY_ID = 1001;

    /**
     * Filled on first use by getNotificationManager; every method reads it through that getter
     * rather than the field.
     */
    private NotificationManager manager;
    /**
     * Shared between showDownloadNotification and updateDownloadProgress. It stays null until the
     * first is called, and updates are ignored until then.
     */
    private Notification progressNotification;
    private static final String DOWNLOAD_CHANNEL_ID = "download_notify";
    private static final String DOWNLOAD_CHANNEL_NAME = "下载通知";

    public NotificationHelper(Context context) {
        super(context);
    }

    public void showNotification(PendingIntent continueIntent, int id, String title, String content, long postTime) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // On 8.0 and later the channel must exist before anything is posted to CHANNEL_ID.
            // Calling createNotificationChannel again with the same id does not add a second
            // channel.
            createChannel();

            Notification n = buildOreoBuilder(continueIntent, title, content, postTime).build();

            getNotificationManager().notify(id, n);
        } else {

            Notification n = buildCompatBuilder(continueIntent, title, content, postTime).build();
            getNotificationManager().notify(id, n);
        }
    }

    /**
     * 创建消息通道
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannel() {

        // IMPORTANCE_HIGH lets reminders appear as heads-up notifications with sound.
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);

        getNotificationManager().createNotificationChannel(notificationChannel);
    }

    private NotificationManager getNotificationManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return manager;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder buildOreoBuilder(PendingIntent continueIntent, String title, String content, long postTime) {
        // The notification is built with the application context. postTime sets the time shown on
        // it, not the moment of posting. Sound and vibration come from the system defaults.
        return new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setWhen(postTime)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setContentIntent(continueIntent);
    }

    public NotificationCompat.Builder buildCompatBuilder(PendingIntent continueIntent, String title, String content, long postTime) {

        // This builder has no channel id and is used only below 8.0, where channels do not apply.
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setWhen(postTime)
                .setContentIntent(continueIntent);
    }

    public void showDownloadNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建渠道
            NotificationChannel notificationChannel = new NotificationChannel(DOWNLOAD_CHANNEL_ID, DOWNLOAD_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(false);//是否闪光
            notificationChannel.enableVibration(false); //是否震动
            notificationChannel.setSound(null, null);//设置通知铃声

            // A separate download channel with lights, vibration and sound turned off keeps the
            // repeated progress reposts silent.
            getNotificationManager().createNotificationChannel(notificationChannel);

            final Notification.Builder builder = new Notification.Builder(getApplicationContext(), DOWNLOAD_CHANNEL_ID);
            // Both branches use the same layout_notification RemoteViews. updateDownloadProgress
            // rewrites its tv_download_tip, tv_progress and pb_download views.
            final RemoteViews rv = new RemoteViews(getPackageName(), R.layout.layout_notification);
            builder.setCustomContentView(rv);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setGroupAlertBehavior(Notification.GROUP_ALERT_SUMMARY);
            progressNotification = builder.build();

            getNotificationManager().notify(PROGRESS_NOTIFY_ID, progressNotification);
        } else {

            progressNotification = new Notification();
            progressNotification.tickerText = "开始下载";
            progressNotification.icon = R.mipmap.ic_launcher;
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.layout_notification);
            progressNotification.contentView = contentView;
            // FLAG_ONLY_ALERT_ONCE stops each repost under the same id from alerting again below
            // 8.0.
            progressNotification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
            getNotificationManager().notify(PROGRESS_NOTIFY_ID, progressNotification);
        }
    }

    public void updateDownloadProgress(int progress) {

        if (progressNotification != null) {

            // Only exactly 100 takes the completed path. There the notification gets a broadcast
            // intent with action "com.obraren.jdd.update.app" and moves to DOWNLOAD_DONE_NOTIFY_ID.
            if (progress == 100) {
                Intent updateCompletedIntent = new Intent();
                updateCompletedIntent.setAction("com.obraren.jdd.update.app");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, updateCompletedIntent, PendingIntent.FLAG_IMMUTABLE);
                progressNotification.contentIntent = pendingIntent;

                progressNotification.contentView.setTextViewText(R.id.tv_download_tip, "下载完成");
                progressNotification.contentView.setTextViewText(R.id.tv_progress, progress + "%");
                progressNotification.contentView.setProgressBar(R.id.pb_download, 100, 100, false);

                // This assignment replaces all flags, which drops FLAG_ONLY_ALERT_ONCE and makes
                // the finished notification dismiss itself when tapped.
                progressNotification.flags = Notification.FLAG_AUTO_CANCEL;
                // The progress entry is cancelled before the same object is reposted under
                // DOWNLOAD_DONE_NOTIFY_ID, so only one download notification stays visible.
                cancelNotification(PROGRESS_NOTIFY_ID);
                getNotificationManager().notify(DOWNLOAD_DONE_NOTIFY_ID, progressNotification);
            } else {

                // Any other value, including values above 100 or below 0, is written as is to the
                // label and to the bar, whose maximum is 100.
                progressNotification.contentView.setTextViewText(R.id.tv_progress, progress + "%");
                progressNotification.contentView.setProgressBar(R.id.pb_download, 100, progress, false);
                getNotificationManager().notify(PROGRESS_NOTIFY_ID, progressNotification);
            }
        }
    }

    public void cancelNotification(int notifId) {
        // The getter fetches the manager on first use, so cancelling works even before anything
        // has been posted.
        if (getNotificationManager() != null) {
            getNotificationManager().cancel(notifId);
        }
    }

}
