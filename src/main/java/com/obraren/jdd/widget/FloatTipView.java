/*
 * Counts down to a sign button and slides itself sideways off screen and back. The countdown is a
 * Runnable that reposts itself every second and decrements remainingMillis; slides run on a
 * Scroller whose x computeScroll copies into translationX, with scrollState blocking a repeat of
 * the same direction.
 */
package com.obraren.jdd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.obraren.jdd.R;

import com.obraren.sceneadsdk.util.ViewUtils;

public class FloatTipView extends RelativeLayout {


    private static final int STATE_IDLE = 0;
    private static final int STATE_SLIDING_OUT = 1;
    private static final int STATE_SLIDING_IN = 2;
    private static final int MILLIS_PER_SECOND = 1000;

    private TextView countdownText;
    private View canSignButton;

    /**
     * Can fall below zero after the last tick, for example -500 when started at 1500.
     */
    private int remainingMillis;
    private int scrollState = STATE_IDLE;
    private Scroller scroller;

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (remainingMillis > 0) {

                // Integer division floors the seconds: 61500 ms shows 01:01, then 60500 shows
                // 01:00, and 500 shows 00:00 before the next tick switches to the button.
                long secondLeft = remainingMillis / MILLIS_PER_SECOND;

                int seconds = (int) (secondLeft % 60);
                int min = (int) (secondLeft / 60);

                if (countdownText != null) {
                    countdownText.setText(String.format("%02d:%02d", min, seconds));
                    ViewUtils.show(countdownText);
                } else {
                    ViewUtils.hide(canSignButton);
                }

                remainingMillis -= MILLIS_PER_SECOND;
                postDelayed(this, MILLIS_PER_SECOND);
            } else {
                ViewUtils.hide(countdownText);
                ViewUtils.show(canSignButton);
            }
        }
    };

    public FloatTipView(Context context) {
        this(context, null);
    }

    public FloatTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        scroller = new Scroller(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        countdownText = findViewById(R.id.countdown_tv);
        canSignButton = findViewById(R.id.can_sign_btn);
    }


    public void startCountdown(int millisSecond) {
        // Cancelling the pending tick keeps a single chain; the first tick runs at once on the
        // caller's thread, and zero or less shows the button immediately.
        removeCallbacks(countdownTask);
        remainingMillis = millisSecond;
        countdownTask.run();
    }

    public void stopCountdown() {
        removeCallbacks(countdownTask);
        ViewUtils.hide(countdownText);
        ViewUtils.show(canSignButton);
        remainingMillis = 0;
    }

    public void slideOut() {

        if (scrollState == STATE_SLIDING_OUT) {
            return;
        }
        // 如果已经在滚动中，重新开始
        scroller.abortAnimation();
        // 滚到屏幕外
        scroller.startScroll((int) getTranslationX(), 0, (int) (getWidth() - getTranslationX()), 0, 500);
        invalidate();
        scrollState = STATE_SLIDING_OUT;
    }

    /**
     * Mirror of slideOut: it goes from the current translation back to 0, so an interrupted
     * slide-out turns around from where it stopped.
     */
    public void slideIn() {

        if (scrollState == STATE_SLIDING_IN) {
            return;
        }
        // 如果已经在滚动中，重新开始
        scroller.abortAnimation();
        // 滚回到原位
        scroller.startScroll((int) getTranslationX(), 0, (int) (0 - getTranslationX()), 0, 500);
        invalidate();
        scrollState = STATE_SLIDING_IN;
    }

    @Override
    public void computeScroll() {

        // Each frame copies the scroller's x into translationX and requests another draw; once it
        // finishes, the state returns to idle so either slide may start again.
        if (scroller.computeScrollOffset()) {
            setTranslationX(scroller.getCurrX());
            invalidate();
        } else {
            scrollState = STATE_IDLE;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scroller != null){
            scroller.abortAnimation();
        }

        removeCallbacks(countdownTask);
        removeCallbacks(null);
    }

    public int getRemainTime() {
        return remainingMillis;
    }

}
