/*
 * Inflates the ring layout and offsets it by half its width and height, so LineChartTouch, which
 * adds this offset to the point, draws it centred there.
 */
package com.obraren.jdd.widget.chart;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.utils.MPPointF;

import com.obraren.jdd.R;

/**
 * A ring on the touched point.
 */
public class PointMarkerView extends MarkerView {

    public PointMarkerView(Context context) {
        super(context, R.layout.item_chart_point_marker);
    }

    @Override
    public MPPointF getOffset() {
        MPPointF offset = new MPPointF();
        offset.x = -getWidth() / 2f;
        offset.y = -getHeight() / 2f;
        return offset;
    }
}
