/*
 * Shows the chart screens' month and year pickers and passes the chosen period to the listener as
 * a Date at midnight on its first day. The month picker uses a system date dialog, and the year
 * picker lists the last ten years in a plain dialog.
 */
package com.obraren.jdd.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

import unnamed.TimeSelectListener;

/**
 * Month and year pickers of the chart screens.
 */
public class TimePickerUtils {

    /**
     * month is 1-12; the picker gets month - 1 because DatePickerDialog months are zero-based.
     */
    public static void showMonthPicker(Context context, int year, int month, TimeSelectListener listener) {
        new DatePickerDialog(context, (view, pickedYear, pickedMonth, dayOfMonth) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // pickedMonth is already zero-based, so it goes straight to Calendar; the day is fixed
            // to 1.
            calendar.set(pickedYear, pickedMonth, 1);
            listener.onTimeSelect(calendar.getTime(), view);
        }, year, month - 1, 1).show();
    }

    /**
     * The last ten years up to this one.
     */
    public static void showYearPicker(Context context, int year, TimeSelectListener listener) {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        String[] years = new String[10];
        for (int i = 0; i < years.length; i++) {
            // Row 0 is this year, and each row below is one year earlier.
            years[i] = String.valueOf(currentYear - i);
        }
        new AlertDialog.Builder(context).setItems(years, (dialog, which) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // The tapped row maps back to its year: if this year is Y, row 2 gives Y - 2, on
            // January 1.
            calendar.set(currentYear - which, 0, 1);
            listener.onTimeSelect(calendar.getTime(), null);
        }).show();
    }
}
