/*
 * Layout that reports upward swipes: a GestureDetector sees touch events both during interception
 * and in this view's own touch handling, and its scroll listener calls the SwipeUpCallback.
 * Children still get their touches, since interception only observes them.
 */
package com.obraren.jdd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.obraren.jdd.widget.callback.SwipeUpCallback;

public class TallyGestureRelativeLayout extends RelativeLayout {

    public static final int SWIPE_UP_THRESHOLD = 40;
    private SwipeUpCallback swipeUpCallback;
    private GestureDetector gestureDetector;
    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // distanceY is the change since the previous scroll event, positive when the finger
            // moves up, so each step over 40 pixels fires the callback and one swipe may fire it
            // several times.
            if (distanceY > SWIPE_UP_THRESHOLD && swipeUpCallback != null) {
                swipeUpCallback.onSwipeUp();
            }
            // Neither caller uses the detector's result, so this value has no effect.
            return true;
        }
    };

    public TallyGestureRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TallyGestureRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Being clickable lets the layout take the down event when no child does, so later events
        // of that gesture still reach onTouchEvent.
        setClickable(true);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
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

    public void setOnSwipeUpListener(SwipeUpCallback swipeUpCallback) {
        this.swipeUpCallback = swipeUpCallback;
    }

}
