package com.obraren.jdd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A badge that floats at the screen's edge: it slides mostly out of sight while the page scrolls
 * and back in once the page rests.
 */
public class FloatHoverView extends RelativeLayout {

    public FloatHoverView(Context context) {
        super(context);
    }

    public FloatHoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        animate().cancel();
        animate().translationX(0).alpha(1f).setDuration(200).start();
    }

    public void hide() {
        animate().cancel();
        animate().translationX(getWidth() * 0.7f).alpha(0.5f).setDuration(200).start();
    }
}
