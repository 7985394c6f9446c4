/*
 * Lists the reminder times stored through ObjectBoxHelper and pairs each one with an alarm in
 * ReminderScheduler, using the reminder's stored id as the alarm id. Adding writes the time,
 * schedules the alarm and redraws. A tap on a row deletes it, cancels its alarm and redraws.
 */
package com.obraren.jdd.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import com.obraren.jdd.entity.objectbox.Reminder;
import com.obraren.jdd.utils.ReminderScheduler;

import java.util.Calendar;
import java.util.Locale;

/**
 * The daily reminder times: each one arms a daily alarm; a tap on one removes it.
 */
public class ReminderActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_reminder;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.reminder_title);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The picker opens at 20:00 in 24-hour mode.
        findViewById(R.id.tv_reminder_add).setOnClickListener(v -> new TimePickerDialog(this,
                (view, hourOfDay, minute) -> addReminder(hourOfDay, minute), 20, 0, true).show());
        showReminders();
    }

    private void addReminder(int hourOfDay, int minute) {
        // Hour and minute are stored as two-digit strings, e.g. 7 and 5 become "07" and "05".
        long id = ObjectBoxHelper.insertToReminder(String.format(Locale.CHINA, "%02d", hourOfDay),
                String.format(Locale.CHINA, "%02d", minute));
        // An alarm is scheduled only when the insert returned a positive id.
        if (id > 0) {
            // The trigger time is today at the picked hour and minute, with seconds and
            // milliseconds zeroed, e.g. 20:00:00.000.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            ReminderScheduler.schedule(this, calendar.getTimeInMillis(), (int) id);
        }
        showReminders();
    }

    private void showReminders() {
        LinearLayout list = findViewById(R.id.ll_reminder_list);
        // The rows are rebuilt from scratch each time, so after every change they mirror the
        // stored reminders.
        list.removeAllViews();
        for (Reminder reminder : ObjectBoxHelper.queryAllReminder().find()) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_reminder, list, false);
            item.setText(getString(R.string.reminder_item, reminder.getHour(), reminder.getMinute()));
            item.setOnClickListener(v -> {
                ObjectBoxHelper.removeReminder(reminder.getId());
                // Cancels with the same int id that schedule received, so it hits the matching
                // alarm.
                ReminderScheduler.cancel(this, (int) reminder.getId());
                showReminders();
            });
            list.addView(item);
        }
        // The empty note shows only when no row was added.
        findViewById(R.id.tv_reminder_empty).setVisibility(list.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
