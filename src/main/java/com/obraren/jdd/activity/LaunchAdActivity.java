/*
 * Shows a launch ad in a full-screen container and closes itself when the ad ends, fails or times
 * out. initView sets a translucent status bar and calls loadAd. loadAd picks a placement id by
 * channel, starts an AdLoader that reports to adListener, and schedules a 5-second timeout. Each
 * listener event that ends the ad, and the timeout, goes through finishLaunch. finishLaunch clears
 * AppSession.isLaunchAdShowing and finishes.
 */
package com.obraren.jdd.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.utils.AppSession;
import com.obraren.jdd.utils.StatisticsUtils;
import com.obraren.jdd.utils.ChannelUtils;
import com.obraren.sceneadsdk.core.AdConfig;
import com.obraren.sceneadsdk.core.AdLoader;

import java.util.Arrays;
import java.util.Map;

import static com.obraren.jdd.utils.LogUtils.log;

import com.obraren.sceneadsdk.ad.listener.AdListener;

/**
 * 启动页
 */
@Route(path = "/launch/LaunchAdActivity")
public class LaunchAdActivity extends BaseActivity {

    /**
     * Set on click. After a click, the end of a video ad no longer closes the page.
     */
    private boolean adClicked = false;

    /**
     * Set as soon as an ad loads or reports showing. Once set, the timeout leaves the page open.
     */
    private boolean adShown = false;

    @BindView(R.id.fl_start_ad_container)
    FrameLayout flAdContainerLayout;

    /**
     * Created in loadAd. The timeout destroys it, and the listener calls show() on it.
     */
    private AdLoader adManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_launch_ad;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected String getSensorTitle() {
        return null;
    }

    @Override
    protected String getSensorEventId() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        loadAd();
    }

    /**
     * Empty body, so a closePage call leaves the page open. Only finishLaunch closes it.
     */
    @Override
    public void closePage() {}

    private String getAdPlacementId() {
        // Channels 2156, 2171, 2163, 2164 and 1991 use placement "135". For example, channel 2171
        // gets "135" and any other channel gets "20".
        if (Arrays.asList(2156, 2171, 2163, 2164, 1991).contains(ChannelUtils.getChannel(this))) {
            return "135";
        }
        return "20";
    }

    private void loadAd() {
        AdConfig config = new AdConfig();
        config.setAdContainer(flAdContainerLayout);

        // The loader reports to adListener and draws into the container set on config.
        adManager = new AdLoader(this, getAdPlacementId(), config, adListener);
        adManager.load();
        // 5秒内广告未展示则直接关闭
        flAdContainerLayout.postDelayed(this::onAdTimeout, 5000);
    }

    /**
     * Runs 5000 ms after loadAd. If no ad has loaded or shown by then, it destroys the loader and
     * closes the page.
     */
    private void onAdTimeout() {
        if (adShown) {
            return;
        }
        adManager.destroy();
        finishLaunch();
    }

    private AdListener adListener = new AdListener() {
        private void markAdShownAndShow() {
            // Marked before show(), so a timeout that fires after this point does not close the
            // page.
            adShown = true;
            adManager.show();
        }

        @Override
        public void onAdLoaded() {
            log("123*** onAdLoaded");
            // Posted onto the container's queue, so show() runs on the main thread after loading.
            flAdContainerLayout.post(this::markAdShownAndShow);
        }

        @Override
        public void onAdShowed() {
            log("*** onAdShowed");
            adShown = true;
        }

        @Override
        public void onAdShowFailed() {
            log("*** onAdShowFailed");
            // A failed show closes the page at once instead of waiting for the timeout.
            finishLaunch();
        }

        @Override
        public void onAdFailed(String errMsg) {
            log("*** onAdShowFailed");
            // A failed load also ends the launch at once.
            finishLaunch();
        }

        @Override
        public void onAdClicked() {
            log("*** onAdClicked");
            // Records the click as ad_click with the ad_placement label added by putPlacement.
            StatisticsUtils.trackEvent("ad_click", map -> putPlacement(map));
            adClicked = true;
        }

        private void putPlacement(Map map) {
            map.put("ad_placement", "启动页广告");
        }

        @Override
        public void onAdClosed() {
            log("*** onAdClosed");
            finishLaunch();
        }

        @Override
        public void onVideoFinish() {
            log("*** onVideoFinish");
            // A video that has been clicked stays open; otherwise its end closes the page.
            if (!adClicked) {
                finishLaunch();
            }
        }

        @Override
        public void onStimulateSuccess() {
            log("*** onStimulateSuccess");
        }
    };

    private void finishLaunch() {
        // Clears the shared flag before finishing, so other code reading AppSession sees that the
        // launch ad is gone.
        AppSession.isLaunchAdShowing = false;
        finish();
    }
}
