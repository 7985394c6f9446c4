/*
 * Shows the touched entry's y value with two decimals. The layout's bottom centre sits just above
 * the point, through the offset LineChartTouch adds when drawing.
 */
package com.obraren.jdd.widget.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import com.obraren.jdd.R;

import java.math.BigDecimal;

/**
 * The amount of the touched point, shown above it.
 */
public class DetailsMarkerView extends MarkerView {

    private final TextView valueView;

    public DetailsMarkerView(Context context) {
        super(context, R.layout.item_chart_des_marker_item);
        valueView = findViewById(R.id.tv_item_chart_value);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Rounds half up from the float's exact value, so 0.125 shows as 0.13.
        valueView.setText(new BigDecimal(e.getY()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        MPPointF offset = new MPPointF();
        offset.x = -getWidth() / 2f;
        // Moves the box up by its own height plus 12 px, leaving that gap above the point.
        offset.y = -getHeight() - 12;
        return offset;
    }
}
