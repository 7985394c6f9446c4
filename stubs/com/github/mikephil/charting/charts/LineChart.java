// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts.LineChart): a view
// that draws each data set as a polyline over the view (x from the lowest to the highest entry x,
// y from 0 to the highest value) and a dot at the highlighted value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * A plain View, where MPAndroidChart's chart is a ViewGroup with axes, legend and touch handling;
 * onDraw maps each entry through getPosition.
 */
public class LineChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private Highlight highlight;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4);
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void highlightValue(Highlight highlight) {
        this.highlight = highlight;
        invalidate();
    }

    /**
     * Where the entry of this x and y is drawn, in pixels of this view.
     */
    public MPPointF getPosition(Entry entry) {
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = 0;
        for (int s = 0; data != null && s < data.getDataSetCount(); s++) {
            LineDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                minX = Math.min(minX, set.getEntryForIndex(i).getX());
                maxX = Math.max(maxX, set.getEntryForIndex(i).getX());
                maxY = Math.max(maxY, set.getEntryForIndex(i).getY());
            }
        }
        MPPointF point = new MPPointF();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        point.x = getPaddingLeft() + (maxX > minX ? (entry.getX() - minX) / (maxX - minX) * width : 0);
        // y runs from 0 here, where MPAndroidChart fits the y axis to the data's range.
        point.y = getPaddingTop() + height - (maxY > 0 ? entry.getY() / maxY * height : 0);
        return point;
    }

    /**
     * Without data nothing is drawn, where MPAndroidChart shows its no-data text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int s = 0; data != null && s < data.getDataSetCount(); s++) {
            LineDataSet set = data.getDataSetByIndex(s);
            paint.setColor(set.getColor());
            for (int i = 1; i < set.getEntryCount(); i++) {
                MPPointF from = getPosition(set.getEntryForIndex(i - 1));
                MPPointF to = getPosition(set.getEntryForIndex(i));
                canvas.drawLine(from.x, from.y, to.x, to.y, paint);
            }
        }
        if (highlight != null) {
            MPPointF point = getPosition(new Entry(highlight.getX(), highlight.getY()));
            canvas.drawCircle(point.x, point.y, 8, paint);
        }
    }
}
