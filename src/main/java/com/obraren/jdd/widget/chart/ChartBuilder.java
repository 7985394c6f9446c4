/*
 * Collects a LineChartTouch, three markers, the options and a chart type through chained setters.
 * build then hands the markers to the chart and wraps everything in a LineChartManager. The
 * setters may come in any order, but setLineChart must be called before build.
 */
package com.obraren.jdd.widget.chart;

/**
 * Puts a line chart together with its markers and options.
 */
public class ChartBuilder {

    private LineChartTouch lineChart;
    private DetailsMarkerView detailsMarkerView;
    private PointMarkerView pointMarkerView;
    private BottomMark bottomMark;
    private ChartOptionsProvider.ChartOptions options;
    /**
     * Stays 0 unless setChartType is called.
     */
    private int chartType;

    public static ChartBuilder create() {
        return new ChartBuilder();
    }

    public ChartBuilder setLineChart(LineChartTouch lineChart) {
        this.lineChart = lineChart;
        return this;
    }

    public ChartBuilder setDetailsMarkerView(DetailsMarkerView detailsMarkerView) {
        this.detailsMarkerView = detailsMarkerView;
        return this;
    }

    public ChartBuilder setPointMarkerView(PointMarkerView pointMarkerView) {
        this.pointMarkerView = pointMarkerView;
        return this;
    }

    public ChartBuilder setBottomMark(BottomMark bottomMark) {
        this.bottomMark = bottomMark;
        return this;
    }

    public ChartBuilder setChartOptions(ChartOptionsProvider.ChartOptions options) {
        this.options = options;
        return this;
    }

    public ChartBuilder setChartType(int chartType) {
        this.chartType = chartType;
        return this;
    }

    public LineChartManager build() {
        // This order sets the drawing order in LineChartTouch: the point ring first, then the
        // amount box, then the bottom label over them.
        lineChart.setMarkers(pointMarkerView, detailsMarkerView, bottomMark);
        return new LineChartManager(lineChart, options, chartType);
    }
}
