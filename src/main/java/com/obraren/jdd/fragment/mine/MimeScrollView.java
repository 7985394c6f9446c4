package com.obraren.jdd.fragment.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * ScrollView that reports a coarse touch state to its listeners. A finger down or move reports
 * scrolling, and lifting the finger or a cancelled gesture reports idle. Other actions report
 * nothing.
 */
public class MimeScrollView extends ScrollView {
    private ArrayList<OnScrollListener> scrollListeners;

    public MimeScrollView(Context context) {
        super(context);
        scrollListeners = new ArrayList();
    }

    public MimeScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        scrollListeners = new ArrayList();
    }

    public MimeScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        scrollListeners = new ArrayList();
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean onTouchEvent = super.onTouchEvent(motionEvent);
        // 1 is ACTION_UP and 3 is ACTION_CANCEL, so listeners get STATE_IDLE as soon as the finger
        // lifts or a parent takes the gesture, even if the view is still flinging.
        if (motionEvent.getActionMasked() == 1 || motionEvent.getActionMasked() == 3) {
            Iterator it = this.scrollListeners.iterator();
            while (it.hasNext()) {
                ((OnScrollListener) it.next()).onScrollStateChanged(this, 0);
            }
        }
        // 0 is ACTION_DOWN and 2 is ACTION_MOVE. Both report STATE_SCROLLING, so listeners get it
        // again on every move event and must tolerate repeats.
        if (motionEvent.getActionMasked() == 0) {
            Iterator it2 = this.scrollListeners.iterator();
            while (it2.hasNext()) {
                ((OnScrollListener) it2.next()).onScrollStateChanged(this, 1);
            }
        }
        if (motionEvent.getActionMasked() == 2) {
            Iterator it3 = this.scrollListeners.iterator();
            while (it3.hasNext()) {
                ((OnScrollListener) it3.next()).onScrollStateChanged(this, 1);
            }
        }
        return onTouchEvent;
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

        void onScrollStateChanged(MimeScrollView mimeScrollView, int i);
    }
}
