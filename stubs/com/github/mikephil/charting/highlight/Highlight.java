// Stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting.highlight.Highlight): the
// highlighted value (x and y) handed to a marker.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private float x;
    private float y;
    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
