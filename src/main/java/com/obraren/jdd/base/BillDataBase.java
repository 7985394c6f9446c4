package com.obraren.jdd.base;

import com.obraren.jdd.entity.GradeData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Totals and per-category shares shared by the day, week, month and year bill summaries.
 */
public class BillDataBase extends MoneySummary {

    protected List<GradeData> expensesGradeDatas = new ArrayList<>();
    protected List<GradeData> incomeGradeDatas = new ArrayList<>();

    public BillDataBase() {
    }

    public BillDataBase(BigDecimal totalExpenses, BigDecimal totalIncome, List<GradeData> expensesGradeDatas,
                        List<GradeData> incomeGradeDatas) {
        setTotalExpenses(totalExpenses);
        setTotalIncome(totalIncome);
        this.expensesGradeDatas = expensesGradeDatas;
        this.incomeGradeDatas = incomeGradeDatas;
    }

    /**
     * True when there is no category share to show, neither for expenses nor for income.
     */
    public boolean isNull() {
        return (expensesGradeDatas == null || expensesGradeDatas.isEmpty())
                && (incomeGradeDatas == null || incomeGradeDatas.isEmpty());
    }

    public List<GradeData> getExpensesGradeDatas() {
        return expensesGradeDatas;
    }

    public void setExpensesGradeDatas(List<GradeData> expensesGradeDatas) {
        this.expensesGradeDatas = expensesGradeDatas;
    }

    public List<GradeData> getIncomeGradeDatas() {
        return incomeGradeDatas;
    }

    public void setIncomeGradeDatas(List<GradeData> incomeGradeDatas) {
        this.incomeGradeDatas = incomeGradeDatas;
    }
}
