package com.obraren.jdd.entity;

import com.obraren.jdd.base.BillDataBase;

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
    public static class MonthData {

        private int month;
        private BigDecimal totalExpenses;
        private BigDecimal totalIncome;

        public MonthData(int month, BigDecimal totalExpenses, BigDecimal totalIncome) {
            this.month = month;
            this.totalExpenses = totalExpenses;
            this.totalIncome = totalIncome;
        }

        public BigDecimal getTotalExpenses() {
            return totalExpenses;
        }

        public void setTotalExpenses(BigDecimal totalExpenses) {
            this.totalExpenses = totalExpenses;
        }

        public BigDecimal getTotalIncome() {
            return totalIncome;
        }

        public void setTotalIncome(BigDecimal totalIncome) {
            this.totalIncome = totalIncome;
        }
    }
}
