/*
 * Drives the reminder screen end to end: a time picked in the dialog is stored through
 * ObjectBoxHelper, listed as a row and armed as a repeating AlarmManager alarm, and tapping that
 * row removes both the stored reminder and the alarm. The application's ObjectBox store is closed
 * after the test.
 */
package com.obraren.jdd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import com.obraren.jdd.entity.objectbox.Reminder;
import com.obraren.jdd.utils.ReminderScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderActivityTest {

    @After
    public void closeStore() {
        // Closed after each test, because the test reads and writes this store through
        // ObjectBoxHelper.
        AppContext.getInstance().getBoxStore().close();
    }

    @Test
    public void aReminderAddedFor2130ArmsADailyAlarm() {
        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        activity.findViewById(R.id.tv_reminder_add).performClick();
        // The add button opens a TimePickerDialog, so the latest dialog Robolectric tracked is
        // that picker.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(21, 30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work the positive button posts runs only when the main looper idles, so this must come
        // before the store and the list are checked.
        ShadowLooper.idleMainLooper();

        List<Reminder> reminders = ObjectBoxHelper.queryAllReminder().find();
        assertEquals(1, reminders.size());
        // Hour and minute are stored as two-digit strings, "21" and "30", not as ints.
        assertEquals("21", reminders.get(0).getHour());
        assertEquals("30", reminders.get(0).getMinute());
        LinearLayout list = activity.findViewById(R.id.ll_reminder_list);
        assertEquals("每天 21:30（点按删除）", ((TextView) list.getChildAt(0)).getText().toString());

        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The alarm must repeat every INTERVAL_DAY and next fire at 21:30 local time, later than
        // now. If 21:30 has already passed today, only a trigger on tomorrow satisfies both
        // checks.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        // The alarm's PendingIntent carries ReminderScheduler.ACTION_REMINDER, so the receiver can
        // recognise it.
        assertEquals(ReminderScheduler.ACTION_REMINDER, shadowOf(alarm.operation).getSavedIntent().getAction());

        // Tapping the row both deletes the reminder and cancels its alarm, leaving no scheduled
        // alarm.
        list.getChildAt(0).performClick();
        assertEquals(0, ObjectBoxHelper.queryAllReminder().count());
        assertEquals(null, shadowOf(alarmManager).getNextScheduledAlarm());
    }
}
