/*
 * Turns year, month and day numbers into calendar fields, labels and formatted strings for bills,
 * and parses the server's date strings into milliseconds. Each field-based helper builds its
 * calendar through calendarOf, so every conversion starts from midnight of the given day with the
 * month shifted to Calendar's zero-based form. The current-time helpers read the device clock on
 * each call, and no state is kept between calls.
 */
package com.obraren.jdd.utils;

import com.obraren.jdd.entity.YearMonth;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date helpers for bills. Months are 1-12 throughout, as bills store them.
 */
public class DateUtils {

    /**
     * Ordered to match Calendar.DAY_OF_WEEK minus one, so Sunday (1) is index 0 and Saturday (7)
     * is index 6.
     */
    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public enum DatePattern {
        yyyyMM_zh("yyyy年MM月");

        /**
         * Read directly by formatDate, which the enclosing class can do even though the field is
         * private.
         */
        private final String pattern;

        DatePattern(String pattern) {
            this.pattern = pattern;
        }
    }

    private static Calendar calendarOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes the hour, minute, second and millisecond, so two calls with the
        // same date give the same instant.
        calendar.clear();
        // Calendar months are zero-based, so month 3 becomes 2 (March); the calendar is lenient,
        // so (2024, 2, 30) rolls over to March 1.
        calendar.set(year, month - 1, day);
        return calendar;
    }

    /**
     * The day's labels: [0] the date as "MM月dd日", [1] the weekday name.
     */
    public static String[] getWeekStrings(int year, int month, int day) {
        Calendar calendar = calendarOf(year, month, day);
        String date = String.format(Locale.CHINA, "%02d月%02d日", calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        // For 2024, 3, 1 the date is "03月01日", and Friday (DAY_OF_WEEK 6) picks index 5.
        return new String[]{date, WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1]};
    }

    public static int getDayOfYear(int year, int month, int day) {
        // For 2024, 3, 1 this is 31 + 29 + 1 = 61.
        return calendarOf(year, month, day).get(Calendar.DAY_OF_YEAR);
    }

    public static int getDayOfMonth(int year, int month, int day) {
        // Returns the day after rollover, so (2024, 2, 30) gives 1, not 30.
        return calendarOf(year, month, day).get(Calendar.DAY_OF_MONTH);
    }

    public static int getDayOfMonthFromDayOfYear(int year, int dayOfYear) {
        Calendar calendar = calendarOf(year, 1, 1);
        // Setting the day of year on January 1 moves the month too; for 2024, day 61 gives day of
        // month 1 (March 1).
        calendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static String formatDate(int year, int month, DatePattern pattern) {
        // Formats midnight of the first day of that month.
        return formatDate(calendarOf(year, month, 1).getTimeInMillis(), pattern);
    }

    public static String formatDate(long millis, DatePattern pattern) {
        return new SimpleDateFormat(pattern.pattern, Locale.CHINA).format(millis);
    }

    /**
     * Whole seconds left of a countdown.
     */
    public static String formatDuration(long millis) {
        // Integer division drops the part-second, so 2999 ms gives "2".
        return String.valueOf(millis / 1000);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static YearMonth getCurrentYearMonth() {
        return new YearMonth(getCurrentYear(), getCurrentMonth());
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Parses the server's bill date, "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; anything else gives
     * the current time.
     */
    public static long parseDateToMillis(String date) {
        // The full pattern is tried first, because the date-only pattern would also accept a full
        // string and silently drop its time.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
            } catch (ParseException | NullPointerException e) {
                // try the next pattern
            }
        }
        // Reached when neither pattern parses the input.
        return getCurrentTime();
    }

    /**
     * The bill fields of a moment: {year, month (1-12), week of year, day of month}.
     */
    public static int[] getDateFields(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // WEEK_OF_YEAR follows the default locale's first day of the week and minimal days, so the
        // week number can differ between locales.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.WEEK_OF_YEAR), calendar.get(Calendar.DAY_OF_MONTH)};
    }
}
