package com.obraren.jdd.widget.chart;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.obraren.jdd.R;

/**
 * Chart marker that labels the highlighted entry with a month number, taking the x value as a
 * zero-based month index.
 */
public class YearMark extends MarkerView {

    private TextView chartNameView;

    public YearMark(Context context) {
        super(context, R.layout.item_chart_des_marker_item_2);
        chartNameView = this.findViewById(R.id.tv_item_chart_name);
        chartNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.textColor_content));
        // The unit is sp, as in TextView.setTextSize(float).
        chartNameView.setTextSize(11);
        chartNameView.setBackgroundColor(0xffffffff);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        try {
            float x = e.getX();
            // The cast truncates, then adds one: x=2.0 and x=2.7 both give "3月".
            chartNameView.setText(String.valueOf((int)x + 1).concat("月"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Runs after setText so the marker is measured and laid out with the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Keeps the default offset given by MarkerView.
        return super.getOffset();
    }
}
