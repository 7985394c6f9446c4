/*
 * Holds one category's summed amount within a period and its fraction of that period's total, plus
 * the icon, name and type used to show it. percent and totalMoney can be changed after
 * construction. billId and remark are set only through their setters.
 */
package com.obraren.jdd.entity;

import java.math.BigDecimal;

/**
 * One category's total in a period and its share (0-1, four places) of the period's total.
 */
public class GradeData {

    private String categoryIcon;
    private String categoryName;
    /**
     * A fraction of the period total, e.g. 30 out of a 120 total gives 0.2500.
     */
    private BigDecimal percent;
    private BigDecimal totalMoney;
    private int categoryType;
    /**
     * The constructor leaves billId at 0 and remark at null.
     */
    private long billId;
    private String remark;

    public GradeData(String categoryIcon, String categoryName, BigDecimal percent, BigDecimal totalMoney, int categoryType) {
        this.categoryIcon = categoryIcon;
        this.categoryName = categoryName;
        this.percent = percent;
        this.totalMoney = totalMoney;
        this.categoryType = categoryType;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public BigDecimal getPercent() {
        return percent;
    }

    public void setPercent(BigDecimal percent) {
        this.percent = percent;
    }

    public BigDecimal getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(BigDecimal totalMoney) {
        this.totalMoney = totalMoney;
    }

    public long getBillId() {
        return billId;
    }

    public void setBillId(long billId) {
        this.billId = billId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
