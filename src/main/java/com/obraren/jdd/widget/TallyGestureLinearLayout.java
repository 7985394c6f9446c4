/*
 * LinearLayout that watches touches for an upward drag and reports it to a SwipeUpCallback, while
 * children still get their touches. Every event is shown to a GestureDetector, from
 * onInterceptTouchEvent while children may take it and from onTouchEvent when the layout handles
 * it itself.
 */
package com.obraren.jdd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.obraren.jdd.widget.callback.SwipeUpCallback;

public class TallyGestureLinearLayout extends LinearLayout {

    private SwipeUpCallback swipeUpListener;

    private GestureDetector gestureDetector;

    public TallyGestureLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TallyGestureLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Being clickable lets the layout consume the down event when no child does, so the rest
        // of the gesture reaches onTouchEvent.
        setClickable(true);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // The detector only watches here, so interception behaves as in a plain LinearLayout.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no child taking the touch, the later events come here and skip
        // onInterceptTouchEvent, which has already shown the detector the down event.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * In pixels, compared with the distance moved between two successive scroll events, not with
     * the whole drag.
     */
    public final static int SWIPE_UP_THRESHOLD = 40;

    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is the previous y minus the current y, so it is positive when the finger
            // moves up; a move from y=300 to y=250 gives 50, which fires. One long fast drag can
            // fire several times.
            if (distanceY > SWIPE_UP_THRESHOLD) {
                if (swipeUpListener != null) {
                    swipeUpListener.onSwipeUp();
                }
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    };

    public void setOnSwipeUpListener(SwipeUpCallback listener) {
        this.swipeUpListener = listener;
    }
}
