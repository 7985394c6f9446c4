/*
 * Holds a year's expense and income totals alongside one MonthStatement per month. Unlike the bill
 * summaries, it does not extend MoneySummary and stores its own totals, set once in the
 * constructor.
 */
package com.obraren.jdd.entity;

import java.math.BigDecimal;
import java.util.List;

/**
 * A year's totals with one statement per month, newest month first.
 */
public class YearStatement {

    private int year;
    private BigDecimal totalExpenses;
    private BigDecimal totalIncome;
    /**
     * Stored as passed in, so the month order is whatever the caller built.
     */
    private List<MonthStatement> monthStatements;

    public YearStatement(int year, BigDecimal totalExpenses, BigDecimal totalIncome, List<MonthStatement> monthStatements) {
        this.year = year;
        this.totalExpenses = totalExpenses;
        this.totalIncome = totalIncome;
        this.monthStatements = monthStatements;
    }

    public BigDecimal getTotalExpenses() {
        return totalExpenses;
    }

    public BigDecimal getTotalIncome() {
        return totalIncome;
    }
}
