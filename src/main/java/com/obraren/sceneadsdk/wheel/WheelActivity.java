/*
 * Runs a full-screen activity that loads and shows an ad for a fixed placement, next to a test
 * image, a button opening SecondActivity and an embedded web view fragment. The SDK is initialised
 * first, then an AdLoader is built with a container from the layout and a listener that shows the
 * ad as soon as it loads and finishes the activity when the ad is closed. onDestroy tears the
 * loader down.
 */
package com.obraren.sceneadsdk.wheel;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.base.BaseActivity;
import com.obraren.sceneadsdk.core.AdConfig;
import com.obraren.sceneadsdk.core.AdLoader;
import com.obraren.sceneadsdk.core.SdkInitializer;
import com.obraren.sceneadsdk.imageloader.ImageOptionsProvider;
import com.obraren.sceneadsdk.util.window.WindowHelper;
import com.obraren.sceneadsdk.web.BaseWebViewFragment;

public class WheelActivity extends BaseActivity {

    /**
     * Placement identifier handed to AdLoader; this activity only ever loads this one placement.
     */
    public static final String PLACEMENT_ID = "18";
    private AdLoader adController;
    private ImageView testImage;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheel);
        WindowHelper.setFullScreen(this);

        testImage = (ImageView) findViewById(R.id.test_image_view);
        ImageLoader.getInstance().displayImage("https://img.cdn-host.example//alipay_cash_coupon/new_alipay_coupon_info_2.png", testImage,
                ImageOptionsProvider.getOptions());

        // Initialisation runs before the loader is built and loaded.
        SdkInitializer.init(this);

        AdConfig adConfig = new AdConfig();
        // The ad is rendered into this container taken from the activity layout.
        adConfig.setAdContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));
        adController = new AdLoader(this, PLACEMENT_ID, adConfig, new AdListener() {
            @Override public void onAdLoaded() {
                Log.i("Wheel", "onAdLoaded");
                // adController is already assigned here, because load() is only called after the
                // constructor returns and the field is set.
                adController.show();
            }

            @Override public void onAdFailed(String errorMsg) {
                Log.i("Wheel", "onAdFailed " + errorMsg);
            }

            @Override public void onAdClicked() {
                Log.i("Wheel", "onAdClicked");
            }

            @Override public void onAdShowed() {
                Log.i("Wheel", "onAdShowed");
            }

            @Override public void onAdShowFailed() {
                Log.i("Wheel", "onAdShowFailed");
            }

            @Override public void onAdClosed() {
                Log.i("Wheel", "onAdClosed");
                // Closing the ad ends the whole activity.
                finish();
            }

            @Override public void onVideoFinish() {
                Log.i("Wheel", "onVideoFinish");
            }

            @Override public void onRewardFinish() {

            }
        });

        adController.load();
        // The toast only says loading has begun; the outcome arrives through the listener above.
        Toast.makeText(this, "广告加载中...", Toast.LENGTH_SHORT).show();

        findViewById(R.id.open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WheelActivity.this.startActivity(new Intent(WheelActivity.this, SecondActivity.class));
            }
        });

        initFragment();
    }

    private void initFragment() {
        FragmentManager fM = getSupportFragmentManager();
        FragmentTransaction fT = fM.beginTransaction();
        BaseWebViewFragment fragment = new TestWebViewFragment();
        // Places the test web view fragment into its container from the layout.
        fT.add(R.id.test_webview_container, fragment);
        // commitAllowingStateLoss lets the transaction go through even if state was already saved,
        // at the cost of it possibly being lost on restore.
        fT.commitAllowingStateLoss();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Tears down the loader created in onCreate when the activity goes away.
        adController.destroy();
    }

    /**
     * Minimal web view fragment that loads one fixed page and ignores loading and ready events.
     */
    public static class TestWebViewFragment extends BaseWebViewFragment {

        @Override
        public String getUrl() {
            return "https://www.baidu.com/";
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onContentReady() {

        }
    }

}
