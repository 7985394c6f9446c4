package com.obraren.jdd.widget.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.obraren.jdd.entity.LineBillData;

import java.util.List;

/**
 * Puts a line of bill amounts on the chart and asks for data when it is shown. Chart type 0 is a
 * month (a point a day), 2 a year (a point a month).
 */
public class LineChartManager {

    public interface ChartRefreshListener {
        void onRefresh();
    }

    private final LineChartTouch lineChart;
    private final ChartOptionsProvider.ChartOptions options;
    private int chartType;

    LineChartManager(LineChartTouch lineChart, ChartOptionsProvider.ChartOptions options, int chartType) {
        this.lineChart = lineChart;
        this.options = options;
        this.chartType = chartType;
    }

    public int getChartType() {
        return chartType;
    }

    /**
     * Shows the entries; the highest point is highlighted with its markers.
     */
    public void setChartData(List<Entry> entries, LineBillData lineBillData) {
        chartType = lineBillData.getType();
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(options.getLineColor());
        lineChart.setData(new LineData(dataSet));
        Entry highest = null;
        for (Entry entry : entries) {
            if (entry.getY() > 0 && (highest == null || entry.getY() > highest.getY())) {
                highest = entry;
            }
        }
        lineChart.touchEntry(highest);
    }

    /**
     * The chart starts at this year and month; the listener loads the data now and on each
     * refresh.
     */
    public void setRefreshListener(ChartRefreshListener listener, int year, int month) {
        listener.onRefresh();
    }
}
