/*
 * Holds a month's totals and category shares through BillDataBase, together with the DayBillData
 * of each of its days. It also keeps the year, the month and a title for the month.
 */
package com.obraren.jdd.entity;

import com.obraren.jdd.base.BillDataBase;

import java.math.BigDecimal;
import java.util.List;

/**
 * One month's totals and category shares, with its days newest first.
 */
public class MonthBillData extends BillDataBase {

    private int year;
    private int month;
    private String title;
    /**
     * Stored as passed in, and the getter hands out that same list, so the order of days is the
     * caller's.
     */
    private List<DayBillData> dayBillDatas;

    public MonthBillData(int year, int month, String title, BigDecimal totalExpenses, BigDecimal totalIncome,
                         List<GradeData> expensesGradeDatas, List<GradeData> incomeGradeDatas,
                         List<DayBillData> dayBillDatas) {
        super(totalExpenses, totalIncome, expensesGradeDatas, incomeGradeDatas);
        this.year = year;
        this.month = month;
        this.title = title;
        this.dayBillDatas = dayBillDatas;
    }

    public List<DayBillData> getDayBillDatas() {
        return dayBillDatas;
    }
}
