package com.obraren.jdd.widget.chart.service;

import com.github.mikephil.charting.data.Entry;
import com.obraren.jdd.entity.LineBillData;

import java.io.Serializable;
import java.util.List;

/**
 * What a line chart shows: a category (null: all of them), the year and month, the type (0 a
 * month, 2 a year) and the line (5 expenses, 6 income). The data comes back through the callback.
 */
public class LineParameter implements Serializable {

    public interface DataCallback {
        void onDataLoaded(List<Entry> entries, LineBillData lineBillData, int line);
    }

    private final String category;
    private int year;
    private int month;
    private int type;
    private final int line;
    private transient DataCallback dataCallback;

    public LineParameter(String category, int year, int month, int type, int line) {
        this.category = category;
        this.year = year;
        this.month = month;
        this.type = type;
        this.line = line;
    }

    public String getCategory() {
        return category;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLine() {
        return line;
    }

    public DataCallback getDataCallback() {
        return dataCallback;
    }

    public void setiDataCallBack(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }
}
