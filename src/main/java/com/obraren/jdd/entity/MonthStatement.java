/*
 * Pairs a year and a month with the expense and income totals from MoneySummary, which start at
 * zero until set.
 */
package com.obraren.jdd.entity;

import com.obraren.jdd.base.MoneySummary;

/**
 * A month's line in the year statement.
 */
public class MonthStatement extends MoneySummary {

    private int year;
    private int month;

    /**
     * Only the month can be changed later.
     */
    public MonthStatement(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
