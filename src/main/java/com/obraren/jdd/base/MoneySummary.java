/*
 * Holds a period's expense and income totals as BigDecimal values, which subclasses and callers
 * fill in through the setters.
 */
package com.obraren.jdd.base;

import java.math.BigDecimal;

/**
 * Expense and income totals of a period.
 */
public class MoneySummary {

    /**
     * Both totals start at zero, so a period with no bills reads 0, though a setter can still
     * store null.
     */
    private BigDecimal totalExpenses = new BigDecimal(0);
    private BigDecimal totalIncome = new BigDecimal(0);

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
