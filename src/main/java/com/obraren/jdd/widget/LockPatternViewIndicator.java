/*
 * Keeps a 3×3 lit matrix that setPattern rebuilds from a list of cells and onDraw turns into
 * filled dots, lit or grey. The dots are spread evenly over the whole view with no padding.
 */
package com.obraren.jdd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * A small 3×3 grid that shows which cells a pattern holds (the first drawing, while it is
 * confirmed).
 */
public class LockPatternViewIndicator extends View {
    private final boolean[][] lit = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternViewIndicator(Context context) {
        this(context, null);
    }

    public LockPatternViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPattern(List<LockPatternCell> pattern) {
        // All cells are unlit first, so cells of a previous pattern don't linger; a null list
        // leaves the grid all grey.
        for (boolean[] row : lit) {
            java.util.Arrays.fill(row, false);
        }
        if (pattern != null) {
            for (LockPatternCell cell : pattern) {
                lit[cell.getRow()][cell.getColumn()] = true;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() / 3f;
        float h = getHeight() / 3f;
        // Each dot's radius is a quarter of the smaller cell side: a 90×60 view gives 30×20 cells
        // and 5 px dots.
        float r = Math.min(w, h) / 4f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                paint.setColor(lit[row][column] ? Color.parseColor("#3A8DFF") : Color.parseColor("#CCCCCC"));
                canvas.drawCircle(w * (column + 0.5f), h * (row + 0.5f), r, paint);
            }
        }
    }
}
