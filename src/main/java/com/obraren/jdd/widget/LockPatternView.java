/*
 * Draws a 3×3 grid of rings in the view's padded area and turns one touch gesture into an ordered
 * list of cells. onTouchEvent fills the pattern list and the selected matrix together through
 * addCell, and hitCell refuses cells already taken. onDraw reads the same state plus the last
 * touch point. A new touch first clears the old pattern, so a shown pattern lasts until the next
 * touch, an ACTION_CANCEL or clearPattern.
 */
package com.obraren.jdd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3×3 gesture pad: a finger draws a pattern through the cells, each cell taken once. The
 * listener hears when a pattern starts and gets the cells in order when the finger lifts. The
 * pattern then stays on screen, drawn in the display mode the caller sets, until cleared.
 */
public class LockPatternView extends View {

    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<LockPatternCell> pattern);
    }

    private final List<LockPatternCell> pattern = new ArrayList<>();
    /**
     * Mirrors pattern by row and column, so hitCell and onDraw can test a cell without searching
     * the list.
     */
    private final boolean[][] selected = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    /**
     * True only between ACTION_DOWN and ACTION_UP; while it is set, onDraw adds a line from the
     * last cell to the finger.
     */
    private boolean drawing;
    private float touchX;
    private float touchY;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    /**
     * Also returns the display mode to Correct, so a Wrong result set by the caller ends with the
     * next touch.
     */
    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        displayMode = DisplayMode.Correct;
        drawing = false;
        invalidate();
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /**
     * A third of the smaller cell side: in a 300×300 view with no padding, cells are 100 px,
     * centres fall at 50, 150 and 250, and rings have a radius of about 33 px.
     */
    private float radius() {
        return Math.min(cellWidth(), cellHeight()) / 3f;
    }

    /**
     * The cell whose circle holds the point, not yet in the pattern; null otherwise.
     */
    private LockPatternCell hitCell(float x, float y) {
        float r = radius();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // Cells already taken are skipped, which keeps each cell to one use in a pattern.
                if (!selected[row][column] && Math.hypot(x - centerX(column), y - centerY(row)) < r) {
                    return LockPatternCell.of(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(LockPatternCell cell) {
        selected[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view consumes no touches, so the pattern can't change by touch while the
        // caller shows a result.
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                drawing = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                LockPatternCell first = hitCell(touchX, touchY);
                if (first != null) {
                    addCell(first);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Batched points between move events are checked too, so a quick swipe still
                // collects the cells it crossed between two reports, in the order it crossed them.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    LockPatternCell cell = hitCell(event.getHistoricalX(i), event.getHistoricalY(i));
                    if (cell != null) {
                        addCell(cell);
                    }
                }
                LockPatternCell cell = hitCell(touchX, touchY);
                if (cell != null) {
                    addCell(cell);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                drawing = false;
                invalidate();
                if (!pattern.isEmpty() && listener != null) {
                    // Hands over a copy, so the caller's list is unaffected when the next touch
                    // clears this one; a touch that hit no cell reports nothing.
                    listener.onPatternComplete(new ArrayList<>(pattern));
                }
                return true;
            // A cancelled gesture is dropped without telling the listener.
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int active = displayMode == DisplayMode.Wrong ? Color.parseColor("#F5534F") : Color.parseColor("#3A8DFF");
        float r = radius();
        // Lines and rings share one stroke width, a sixth of the radius (about 5.5 px for a 33 px
        // ring).
        paint.setStrokeWidth(r / 6f);
        for (int i = 1; i < pattern.size(); i++) {
            LockPatternCell a = pattern.get(i - 1);
            LockPatternCell b = pattern.get(i);
            paint.setColor(active);
            canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()), centerX(b.getColumn()), centerY(b.getRow()), paint);
        }
        if (drawing && !pattern.isEmpty()) {
            LockPatternCell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, paint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(selected[row][column] ? active : Color.parseColor("#CCCCCC"));
                canvas.drawCircle(centerX(column), centerY(row), r, paint);
                // A taken cell also gets a filled dot a third of the ring's radius.
                if (selected[row][column]) {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(centerX(column), centerY(row), r / 3f, paint);
                }
                paint.setStyle(Paint.Style.STROKE);
            }
        }
    }
}
