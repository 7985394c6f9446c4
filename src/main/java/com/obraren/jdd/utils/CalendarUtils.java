package com.obraren.jdd.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.obraren.jdd.AppContext;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Calendar;
import java.util.TimeZone;

import unnamed.BooleanCallback;

/**
 * Sign-in reminders in the phone's calendar: the calendar permission, and one reminder event a
 * day inserted, counted and deleted in the calendar provider.
 */
public class CalendarUtils {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    private static final String REMINDER_TITLE = "签到提醒";
    private static final String REMINDER_DESCRIPTION = "今天还没签到，打开应用领取签到奖励";
    private static final String LOCAL_ACCOUNT = "jdd";
    private static final int REMINDER_HOUR = 20;
    private static final long REMINDER_LENGTH = 30 * 60 * 1000L;
    private static final String KEY_SIGN_COUNT = "KEY_SIGN_COUNT";

    public static boolean hasPermission(Context context) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the calendar permission (when the context is a screen) and hands over whether it is
     * granted.
     */
    public static void requestCalendarPermission(Context context, BooleanCallback callback) {
        if (context == null) {
            return;
        }
        if (hasPermission(context) || !(context instanceof FragmentActivity)) {
            callback.accept(hasPermission(context));
            return;
        }
        new RxPermissions((FragmentActivity) context).request(PERMISSIONS)
                .subscribe(callback::accept, error -> callback.accept(false));
    }

    /**
     * Inserts a sign-in reminder at 20:00 on each of the next days (today's when 20:00 is still
     * ahead) and returns how many were inserted.
     */
    public static int addCheckinReminders(Context context, int days) {
        if (context == null || !hasPermission(context)) {
            return 0;
        }
        ContentResolver resolver = context.getContentResolver();
        long calendarId = findCalendarId(resolver);
        if (calendarId < 0) {
            return 0;
        }
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, REMINDER_HOUR);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        if (start.getTimeInMillis() < System.currentTimeMillis()) {
            start.add(Calendar.DAY_OF_MONTH, 1);
        }
        int inserted = 0;
        for (int i = 0; i < days; i++) {
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, REMINDER_TITLE);
            event.put(CalendarContract.Events.DESCRIPTION, REMINDER_DESCRIPTION);
            event.put(CalendarContract.Events.DTSTART, start.getTimeInMillis());
            event.put(CalendarContract.Events.DTEND, start.getTimeInMillis() + REMINDER_LENGTH);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (uri != null) {
                ContentValues reminder = new ContentValues();
                reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
                reminder.put(CalendarContract.Reminders.MINUTES, 0);
                reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
                inserted++;
            }
            start.add(Calendar.DAY_OF_MONTH, 1);
        }
        return inserted;
    }

    /**
     * The first sign-in (the page reports checkinTimes 1): the sign-in reminders are set when the
     * calendar may be written and none is set yet.
     */
    public static void onFirstSignIn(Context context) {
        if (countCheckinReminders(context) == 0) {
            addCheckinReminders(context, 3);
        }
    }

    /**
     * The sign-in count the page reports, kept for this user.
     */
    public static void updateSignCount(int signCount) {
        SpUtils.putInt(KEY_SIGN_COUNT, signCount);
    }

    /**
     * The sign-in reminders still ahead in the calendar.
     */
    public static int countCheckinReminders(Context context) {
        if (context == null || !hasPermission(context)) {
            return 0;
        }
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.TITLE + " = ? AND " + CalendarContract.Events.DTSTART + " >= ?",
                new String[]{REMINDER_TITLE, String.valueOf(System.currentTimeMillis())}, null)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    /**
     * On leaving, the sign-in reminder is offered while no reminder is set.
     */
    public static boolean shouldShowSignReminder() {
        return countCheckinReminders(AppContext.getInstance()) == 0;
    }

    /**
     * Deletes the sign-in reminders: first hands over whether the permission is granted, then
     * (when it is) whether the deletion went through.
     */
    public static void deleteCalendarReminders(Context context, BooleanCallback permissionCallback,
                                               BooleanCallback resultCallback) {
        boolean granted = hasPermission(context);
        permissionCallback.accept(granted);
        if (!granted) {
            return;
        }
        boolean deleted;
        try {
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.TITLE + " = ?", new String[]{REMINDER_TITLE});
            deleted = true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            deleted = false;
        }
        resultCallback.accept(deleted);
    }

    /**
     * The first calendar the user can write to, else a local calendar made for the reminders; -1
     * when the provider offers none.
     */
    private static long findCalendarId(ContentResolver resolver) {
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
                new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, LOCAL_ACCOUNT);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, LOCAL_ACCOUNT);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, REMINDER_TITLE);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, LOCAL_ACCOUNT);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, LOCAL_ACCOUNT)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = resolver.insert(uri, calendar);
        return created == null ? -1 : Long.parseLong(created.getLastPathSegment());
    }
}
