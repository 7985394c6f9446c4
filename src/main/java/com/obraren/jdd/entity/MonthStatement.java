package com.obraren.jdd.entity;

import java.math.BigDecimal;

/**
 * A month's line in the year statement.
 */
public class MonthStatement {

    private int year;
    private int month;
    private BigDecimal totalExpenses = new BigDecimal(0);
    private BigDecimal totalIncome = new BigDecimal(0);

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
