/*
 * Groups one day's BillDetail records with the day's expense and income totals and category shares
 * from BillDataBase. One constructor makes an empty day, whose bills are then added one at a time
 * through addBillDetail. The other constructor takes finished totals, shares and a bill list in
 * one step.
 */
package com.obraren.jdd.entity;

import com.obraren.jdd.base.BillDataBase;
import com.obraren.jdd.entity.objectbox.BillDetail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * One day's bills with their totals and category shares. dateText and weekText are the day's
 * labels from DateUtils.getWeekStrings.
 */
public class DayBillData extends BillDataBase {

    private int year;
    private int dayOfYear;
    private int dayOfMonth;
    private String dateText;
    private String weekText;
    /**
     * Starts as an empty list so that addBillDetail works after the short constructor.
     */
    private List<BillDetail> billDetails = new ArrayList<>();

    /**
     * Totals stay at zero and the share lists stay empty until they are set.
     */
    public DayBillData(int year, int dayOfYear, int dayOfMonth, String dateText, String weekText) {
        this.year = year;
        this.dayOfYear = dayOfYear;
        this.dayOfMonth = dayOfMonth;
        this.dateText = dateText;
        this.weekText = weekText;
    }

    /**
     * The given list replaces the default one. addBillDetail then adds to it, which throws if the
     * list is null or unmodifiable.
     */
    public DayBillData(int year, int dayOfYear, int dayOfMonth, String dateText, String weekText,
                       BigDecimal totalExpenses, BigDecimal totalIncome, List<GradeData> expensesGradeDatas,
                       List<GradeData> incomeGradeDatas, List<BillDetail> billDetails) {
        super(totalExpenses, totalIncome, expensesGradeDatas, incomeGradeDatas);
        this.year = year;
        this.dayOfYear = dayOfYear;
        this.dayOfMonth = dayOfMonth;
        this.dateText = dateText;
        this.weekText = weekText;
        this.billDetails = billDetails;
    }

    public void addBillDetail(BillDetail detail) {
        billDetails.add(detail);
    }

    public int getYear() {
        return year;
    }

    public int getDayOfYear() {
        return dayOfYear;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public List<BillDetail> getBillDetails() {
        return billDetails;
    }

    public String getDateText() {
        return dateText;
    }

    public String getWeekText() {
        return weekText;
    }
}
