package com.obraren.jdd.utils;

import android.view.View;

public class DpConverter {
    /**
     * The view's measured width and height, measured unbounded.
     */
    public static int[] measureView(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }
}
