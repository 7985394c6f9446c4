/*
 * Stores one bill in ObjectBox: its amount as text, category, remark, time stamps, sync and delete
 * flags, and the date split into year, month, week and day fields for grouping. The split fields
 * are set by the caller next to timestamp and are not derived from it, so the two must be kept in
 * step. updateData copies another bill's fields into this object so that it keeps its id.
 * getDayOfYear turns year, month and day into a day index through DateUtils.
 */
package com.obraren.jdd.entity.objectbox;

import com.obraren.jdd.utils.DateUtils;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * One recorded bill. billId is the server's id (empty until synced); month is 1-12, day the day
 * of the month; categoryType 1 and 2 are expenses, 3 and 4 income.
 */
@Entity
public class BillDetail {

    /**
     * With assignable = true, ObjectBox stores the id that the code sets instead of always picking
     * its own, so a row can be written under a chosen id.
     */
    @Id(assignable = true)
    long id;
    /**
     * Starts empty rather than null, so a bill not yet on the server has an empty server id.
     */
    String billId = "";
    int categoryType;
    /**
     * The amount is a String, and BillRequestItem passes it on unchanged as amount.
     */
    String money;
    String remark;
    /**
     * Milliseconds since the epoch. BillRequestItem formats this value as the bill's date text and
     * sends updateTimestamp as its own field.
     */
    long timestamp;
    long updateTimestamp;
    boolean isSyncToServer;
    /**
     * A flag kept on the row; updateData carries it over like any other field.
     */
    boolean isDeleted;
    int year;
    /**
     * month (1-12) and day (the day of the month) feed getDayOfYear. week is never derived here
     * and holds whatever the caller set.
     */
    int month;
    int week;
    int day;
    String categoryName;
    String categoryIcon;
    /**
     * Empty by default rather than null, like billId.
     */
    String userId = "";
    String imagePath;
    String imageUrl;

    public BillDetail() {
    }

    /**
     * Leaves billId and userId empty, isDeleted false, and the category name, icon and image
     * fields null.
     */
    public BillDetail(long id, int categoryType, String money, String remark, long timestamp, long updateTimestamp,
                      boolean isSyncToServer, int year, int month, int week, int day) {
        this.id = id;
        this.categoryType = categoryType;
        this.money = money;
        this.remark = remark;
        this.timestamp = timestamp;
        this.updateTimestamp = updateTimestamp;
        this.isSyncToServer = isSyncToServer;
        this.year = year;
        this.month = month;
        this.week = week;
        this.day = day;
    }

    /**
     * Takes over the given bill's data and keeps this row's id.
     */
    public BillDetail updateData(BillDetail detail) {
        // Every field except id is copied, so this object keeps its row identity. A field added to
        // the class must also be added here, or an update silently drops it.
        billId = detail.billId;
        categoryType = detail.categoryType;
        money = detail.money;
        remark = detail.remark;
        timestamp = detail.timestamp;
        updateTimestamp = detail.updateTimestamp;
        isSyncToServer = detail.isSyncToServer;
        isDeleted = detail.isDeleted;
        year = detail.year;
        month = detail.month;
        week = detail.week;
        day = detail.day;
        categoryName = detail.categoryName;
        categoryIcon = detail.categoryIcon;
        userId = detail.userId;
        imagePath = detail.imagePath;
        imageUrl = detail.imageUrl;
        return this;
    }

    public boolean isExpenses() {
        // Only types 1 and 2 return true. Any other value, including an unset 0, counts as not an
        // expense.
        return categoryType == 1 || categoryType == 2;
    }

    public int getDayOfYear() {
        // Computed on each call through DateUtils, so it follows any later change made by setYear,
        // setMonth or setDay.
        return DateUtils.getDayOfYear(year, month, day);
    }

    /**
     * Same value as getDay, the day within the month.
     */
    public int getDayOfMonth() {
        return day;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public boolean isSyncToServer() {
        return isSyncToServer;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSyncToServer(boolean syncToServer) {
        isSyncToServer = syncToServer;
    }


    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
