/*
 * Shows the chart's first data set with one touched entry. A touch picks the entry closest to the
 * finger on the x axis; touchEntry refreshes each marker with it and highlights it; onDraw draws
 * the markers at its screen position. The touched field links the touch to the drawing.
 */
package com.obraren.jdd.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * The line chart of the chart screens: a touch highlights the nearest point and its markers show
 * over it.
 */
public class LineChartTouch extends LineChart {

    /**
     * Empty until setMarkers is called, so the marker loops do nothing before then.
     */
    private MarkerView[] markers = new MarkerView[0];
    private Entry touched;

    public LineChartTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarkers(MarkerView... markers) {
        this.markers = markers;
    }

    /**
     * Highlights the entry and refreshes the markers with it; null clears the highlight.
     */
    public void touchEntry(Entry entry) {
        touched = entry;
        if (entry == null) {
            highlightValue(null);
            return;
        }
        Highlight highlight = new Highlight(entry.getX(), entry.getY(), 0);
        for (MarkerView marker : markers) {
            marker.refreshContent(entry, highlight);
        }
        highlightValue(highlight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getData() == null || getData().getDataSetByIndex(0).getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        LineDataSet set = getData().getDataSetByIndex(0);
        Entry nearest = set.getEntryForIndex(0);
        for (int i = 1; i < set.getEntryCount(); i++) {
            Entry entry = set.getEntryForIndex(i);
            // Only screen x is compared, and the earlier entry is kept on a tie.
            if (Math.abs(getPosition(entry).x - event.getX()) < Math.abs(getPosition(nearest).x - event.getX())) {
                nearest = entry;
            }
        }
        touchEntry(nearest);
        // Returns true without calling the chart's own handler, so while there is data the chart's
        // own gestures don't run.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touched == null) {
            return;
        }
        MPPointF point = getPosition(touched);
        for (MarkerView marker : markers) {
            // Each marker's own offset is added to the point, and save and restore keep one
            // marker's shift from moving the next.
            canvas.save();
            canvas.translate(point.x + marker.getOffset().x, point.y + marker.getOffset().y);
            marker.draw(canvas);
            canvas.restore();
        }
    }
}
