// Stand-in for MPAndroidChart's MPPointF (com.github.mikephil.charting.utils.MPPointF): a point
// with float coordinates.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;
}
