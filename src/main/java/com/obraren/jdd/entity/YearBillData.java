/*
 * Holds a year's totals and category shares through BillDataBase, plus a list of MonthData rows.
 * Each row is a month number with its own expense and income totals from MoneySummary.
 */
package com.obraren.jdd.entity;

import com.obraren.jdd.base.BillDataBase;
import com.obraren.jdd.base.MoneySummary;

import java.math.BigDecimal;
import java.util.List;

/**
 * One year's totals and category shares, with a row per month that has bills.
 */
public class YearBillData extends BillDataBase {

    private int year;
    private List<MonthData> monthDatas;

    public YearBillData(int year, BigDecimal totalExpenses, BigDecimal totalIncome, List<GradeData> expensesGradeDatas,
                        List<GradeData> incomeGradeDatas, List<MonthData> monthDatas) {
        super(totalExpenses, totalIncome, expensesGradeDatas, incomeGradeDatas);
        this.year = year;
        this.monthDatas = monthDatas;
    }

    public List<MonthData> getMonthDatas() {
        return monthDatas;
    }

    /**
     * A month's expense and income totals.
     */
    public static class MonthData extends MoneySummary {

        private int month;

        /**
         * The totals go through MoneySummary's setters and replace its zero defaults. A null
         * passed in is stored as is.
         */
        public MonthData(int month, BigDecimal totalExpenses, BigDecimal totalIncome) {
            this.month = month;
            setTotalExpenses(totalExpenses);
            setTotalIncome(totalIncome);
        }
    }
}
