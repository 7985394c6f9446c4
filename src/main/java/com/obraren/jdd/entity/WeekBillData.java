/*
 * Holds one week's expense and income totals and category shares through BillDataBase, tagged with
 * the year and the week number within that year. It adds no behaviour of its own.
 */
package com.obraren.jdd.entity;

import com.obraren.jdd.base.BillDataBase;

import java.math.BigDecimal;
import java.util.List;

/**
 * One week's totals and category shares.
 */
public class WeekBillData extends BillDataBase {

    private int year;
    private int weekOfYear;

    public WeekBillData(int year, int weekOfYear, BigDecimal totalExpenses, BigDecimal totalIncome,
                        List<GradeData> expensesGradeDatas, List<GradeData> incomeGradeDatas) {
        super(totalExpenses, totalIncome, expensesGradeDatas, incomeGradeDatas);
        this.year = year;
        this.weekOfYear = weekOfYear;
    }
}
