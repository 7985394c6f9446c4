/*
 * Hands out chart options from one shared provider; each getDefaultOptions call returns a new
 * ChartOptions carrying a line colour.
 */
package com.obraren.jdd.widget.chart;

/**
 * The look of the app's line charts.
 */
public class ChartOptionsProvider {

    private static final ChartOptionsProvider INSTANCE = new ChartOptionsProvider();

    public static ChartOptionsProvider getInstance() {
        return INSTANCE;
    }

    public ChartOptions getDefaultOptions() {
        // An ARGB value with alpha FF, so the line is fully opaque.
        return new ChartOptions(0xFFFFB300);
    }

    public static class ChartOptions {
        private final int lineColor;

        ChartOptions(int lineColor) {
            this.lineColor = lineColor;
        }

        public int getLineColor() {
            return lineColor;
        }
    }
}
