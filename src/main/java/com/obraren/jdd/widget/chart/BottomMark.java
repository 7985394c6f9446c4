package com.obraren.jdd.widget.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import com.obraren.jdd.R;

/**
 * The number of the touched point's day or month (x is zero-based), shown below it.
 */
public class BottomMark extends MarkerView {

    private final TextView nameView;

    public BottomMark(Context context) {
        super(context, R.layout.item_chart_des_marker_item_2);
        nameView = findViewById(R.id.tv_item_chart_name);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        nameView.setText(String.valueOf((int) e.getX() + 1));
        super.refreshContent(e, highlight);
    }
}
