/*
 * Holds a year and a month, with getters only. Nothing here checks that the month lies in 1-12.
 */
package com.obraren.jdd.entity;

/**
 * A year and a month (1-12).
 */
public class YearMonth {

    private int year;
    private int month;

    public YearMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
}
