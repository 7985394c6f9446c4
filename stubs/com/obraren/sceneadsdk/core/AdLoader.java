// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): loads and shows the ad of one
// position. load() reports onAdLoaded; show() puts a plain ad view into the given container, or
// over the whole screen when there is none (the video/reward positions), reports onAdShowed, and
// after the ad's play time reports onVideoFinish/onRewardFinish for a full-screen ad, then
// onAdClosed. Its skip button closes it at once, with no reward.
package com.obraren.sceneadsdk.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obraren.sceneadsdk.ad.listener.AdListener;

public class AdLoader {
    /** How long a shown ad plays, in seconds. */
    private static final int PLAY_SECONDS = 5;

    private final Activity activity;
    private final String position;
    private final AdConfig config;
    private final AdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean destroyed;
    private View adView;
    private TextView skipView;
    private int secondsLeft;

    public AdLoader(Activity activity, String position, AdConfig config, AdListener listener) {
        this.activity = activity;
        this.position = position;
        this.config = config;
        this.listener = listener != null ? listener : new AdListener() {
        };
        SdkInitializer.init(activity);
    }

    public void load() {
        handler.post(() -> {
            if (!destroyed) {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (destroyed || adView != null) {
            return;
        }
        if (!loaded || activity.isFinishing()) {
            listener.onAdShowFailed();
            return;
        }
        ViewGroup container = config != null ? config.getAdContainer() : null;
        boolean fullScreen = container == null;
        if (fullScreen) {
            container = activity.findViewById(android.R.id.content);
        }
        FrameLayout view = new FrameLayout(activity);
        view.setBackgroundColor(fullScreen ? Color.BLACK : Color.LTGRAY);
        view.setClickable(true);
        TextView label = new TextView(activity);
        label.setText("广告 " + position);
        label.setTextColor(fullScreen ? Color.WHITE : Color.DKGRAY);
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(v -> listener.onAdClicked());
        view.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        skipView = new TextView(activity);
        skipView.setTextColor(fullScreen ? Color.WHITE : Color.DKGRAY);
        skipView.setPadding(24, 12, 24, 12);
        skipView.setOnClickListener(v -> close());
        view.addView(skipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        adView = view;
        listener.onAdShowed();
        secondsLeft = PLAY_SECONDS;
        tick(fullScreen);
    }

    private void tick(boolean fullScreen) {
        if (adView == null) {
            return;
        }
        if (secondsLeft <= 0) {
            if (fullScreen) {
                listener.onVideoFinish();
                listener.onStimulateSuccess();
                listener.onRewardFinish();
            }
            close();
            return;
        }
        skipView.setText("跳过 " + secondsLeft);
        secondsLeft--;
        handler.postDelayed(() -> tick(fullScreen), 1000);
    }

    private void close() {
        if (adView == null) {
            return;
        }
        removeView();
        listener.onAdClosed();
    }

    private void removeView() {
        handler.removeCallbacksAndMessages(null);
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    public void destroy() {
        destroyed = true;
        removeView();
    }
}
