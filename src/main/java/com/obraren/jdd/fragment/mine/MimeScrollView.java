package com.obraren.jdd.fragment.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * ScrollView that reports a coarse touch state to its listeners. A finger down or move reports
 * scrolling, and lifting the finger or a cancelled gesture reports idle. Other actions report
 * nothing.
 */
public class MimeScrollView extends ScrollView {
    private ArrayList<OnScrollListener> scrollListeners;

    public MimeScrollView(Context context) {
        super(context);
        scrollListeners = new ArrayList<>();
    }

    public MimeScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        scrollListeners = new ArrayList<>();
    }

    public MimeScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        scrollListeners = new ArrayList<>();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean handled = super.onTouchEvent(motionEvent);
        // Listeners get STATE_IDLE as soon as the finger lifts or a parent takes the gesture, even
        // if the view is still flinging.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP || motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            for (OnScrollListener listener : this.scrollListeners) {
                listener.onScrollStateChanged(this, OnScrollListener.STATE_IDLE);
            }
        }
        // ACTION_DOWN and ACTION_MOVE both report STATE_SCROLLING, so listeners get it again on
        // every move event and must tolerate repeats.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (OnScrollListener listener : this.scrollListeners) {
                listener.onScrollStateChanged(this, OnScrollListener.STATE_SCROLLING);
            }
        }
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
            for (OnScrollListener listener : this.scrollListeners) {
                listener.onScrollStateChanged(this, OnScrollListener.STATE_SCROLLING);
            }
        }
        return handled;
    }

    public void addOnScrollListener(OnScrollListener onScrollListener) {
        // Adding the same listener twice is ignored, so each listener is called once per event.
        if (!this.scrollListeners.contains(onScrollListener)) {
            this.scrollListeners.add(onScrollListener);
        }
    }

    public void removeOnScrollListener(OnScrollListener onScrollListener) {
        this.scrollListeners.remove(onScrollListener);
    }

    public interface OnScrollListener {
        public static final int STATE_IDLE = 0;
        public static final int STATE_SCROLLING = 1;

        void onScrollStateChanged(MimeScrollView mimeScrollView, int state);
    }
}
