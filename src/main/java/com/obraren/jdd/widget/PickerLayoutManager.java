/*
 * RecyclerView layout manager for a horizontal picker: after every layout and horizontal scroll it
 * shrinks children, and fades them unless alpha is disabled, in proportion to their distance from
 * the centre. When scrolling stops it reports the largest child as the selection, so the selection
 * depends on the scales set while scrolling, and both read the same scaleFactor and falloff
 * settings.
 */
package com.obraren.jdd.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.jdd.utils.LogUtils;

/**
 * Horizontal picker that scales and fades children by their distance from the centre.
 */
public class PickerLayoutManager extends LinearLayoutManager {

    /**
     * How much an edge child shrinks: at 1 the scale reaches 0 at distance d0, at 0.5 it stops at
     * 0.5.
     */
    private float scaleFactor = 1.f;
    /**
     * Multiplies half the width to give d0; it must stay above zero because d0 is a divisor.
     */
    private float falloff = 1.0f;
    private boolean alphaEnabled = true;

    private ItemSelectedListener itemSelectedListener;

    public PickerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Rescaling right after layout gives freshly laid-out children their scale before they are
        // drawn.
        super.onLayoutChildren(recycler, state);
        updateChildScales();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Vertical orientation reports no horizontal movement, so nothing scrolls or rescales here
        // in that case.
        if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
            int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            updateChildScales();
            return scrolled;
        } else {
            return 0;
        }
    }

    /**
     * Scale and alpha are 1 at the centre and 1 - scaleFactor at d0 or beyond. With width 400 and falloff 1,
     * mid and d0 are both 200. A child centred at 300 gets d = 100 and alpha 0.5.
     */
    private void updateChildScales() {
        float mid = getWidth() / 2.f;
        float d0 = falloff * mid;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f;
            LogUtils.log("*** mid = " + mid + "   childMid = " + childMid);
            float d = Math.min(d0, Math.abs(mid - childMid));
            float scale = 1.0f + scaleFactor * -1.0f * d / d0;
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (alphaEnabled) {
                child.setAlpha(scale);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {

            // Strict comparison keeps the first of equal children; the index is the child's place
            // among attached views, not its adapter position.
            float maxScale = 0.f;
            int position = 0;

            for (int index = 0; index < getChildCount(); index++) {
                if (maxScale < getChildAt(index).getScaleY()) {
                    maxScale = getChildAt(index).getScaleY();
                    position = index;
                }
            }

            if (itemSelectedListener != null) {
                // With no children this passes getChildAt(0), which is null, and 0.
                itemSelectedListener.onItemSelected(getChildAt(position), position);
            }
        }
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }


    public float getFalloff() {
        return falloff;
    }

    public void setFalloff(float falloff) {
        this.falloff = falloff;
    }

    public boolean isAlphaEnabled() {
        return alphaEnabled;
    }

    public void setAlphaEnabled(boolean alphaEnabled) {
        this.alphaEnabled = alphaEnabled;
    }

    public void setItemSelectedListener(ItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public interface ItemSelectedListener {
        void onItemSelected(View view, int pos);
    }
}
