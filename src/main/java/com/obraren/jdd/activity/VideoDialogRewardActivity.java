/*
 * Shows a reward dialog with the offered coin amount and the user's balance, plays an entry
 * animation, and loads a banner ad and a rewarded video ad. initView fills the texts from the
 * routed extras and starts both ad loads. onResume starts a flying coin; when it lands, a pulse
 * animation runs, and when that ends the banner is shown if it has already loaded. Tapping the
 * reward button plays the video once it is loaded. When the video finishes, one of two reward
 * requests is sent and the screen closes on any reply. onDestroy marks the screen destroyed and
 * releases both loaders.
 */
package com.obraren.jdd.activity;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.obraren.jdd.R;
import com.obraren.jdd.utils.StatisticsUtils;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.http.JddApi;
import com.obraren.sceneadsdk.core.AdConfig;
import com.obraren.sceneadsdk.core.AdLoader;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ClickCoinRequest;
import unnamed.ImManager;
import unnamed.StatusBarUtils;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import unnamed.AdViewHelper;
import unnamed.DensityUtil;

/**
 * 弹窗视屏奖励界面
 */
@Route(path = "/web/videoDialogActivity")
public class VideoDialogRewardActivity extends BaseActivity {
    @BindView(R.id.tv_award_coin)
    TextView tvAwardCoin;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.fl_ad_container)
    FrameLayout mFlAdContainer;
    @BindView(R.id.ll_get_reward_btn)
    LinearLayout mLlGetRewareBtn;
    @BindView(R.id.tv_my_coins)
    TextView tvMyCoins;
    @BindView(R.id.iv_light)
    ImageView ivLight;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.anchor)
    ImageView anchor;

    /**
     * Filled from Intent extras by the ARouter injection in initView, so none of these fields may
     * be read before that call.
     */
    @Autowired
    int rewardCoin;
    @Autowired
    int coinId;
    @Autowired
    int coinCode;
    @Autowired
    int coinType;
    @Autowired
    boolean hasShowCloseAd;
    @Autowired
    String windowName;
    /**
     * Chooses the reward request sent after the video. True uses ClickCoinRequest with coinType,
     * coinCode and coinIdString. False uses JddApi.loadVideoReward with coinCode, coinId and
     * coinType.
     */
    @Autowired
    boolean stepType;
    @Autowired
    String coinIdString;

    /**
     * Set only by the video loader's onAdLoaded. The reward button shows the video only when this
     * is true.
     */
    private boolean videoAdReady;
    /**
     * Checked in onVideoFinish so that no reward request starts after onDestroy.
     */
    private boolean destroyed;

    @Override
    public void initView(Bundle bundle) {

        // Must run before the lines below read rewardCoin.
        ARouter.getInstance().inject(this);
        tvAwardCoin.setText(String.valueOf(rewardCoin));
        // A balance of zero leaves tvMyCoins with whatever text the layout gives it.
        if (ImManager.getMyCoins() != 0) {
            int myCoin = ImManager.getMyCoins();
            // The balance is divided by 10000 and shown with two decimals. For example, 12345
            // gives "我的现金豆:   12345≈1.23元".
            String myCoinStr = "我的现金豆:   " + myCoin + "≈" + String.format("%.2f", myCoin * 1.0f / 10000) + "元";
            SpannableStringBuilder builder = new SpannableStringBuilder(myCoinStr);
            // Colours everything after "≈" orange, which is the converted amount and its unit.
            int start = myCoinStr.indexOf("≈") + 1;
            ForegroundColorSpan goodCoinForeColor = new ForegroundColorSpan(Color.parseColor("#FB6C13"));
            builder.setSpan(goodCoinForeColor, start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ImageSpan image = new ImageSpan(this, R.mipmap.video_dialog_coin);
            // The image span covers the three characters after the colon, which are the three
            // spaces, so the coin icon replaces that gap.
            int startIndex = myCoinStr.indexOf(":") + 1;
            int endIndex = myCoinStr.indexOf(":") + 4;
            builder.setSpan(image, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvMyCoins.setText(builder);
        }
        // Both loads start at once. The banner is held back until the entry animation ends; see
        // loadBannerAd.
        loadBannerAd();
        loadVideoRewardAd();
        reportPopShow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 添加打开弹窗动画
        if (shouldAnimate) {
            rlContainer.postDelayed(this::runFlyingCoin, 80);
        }
    }

    private void runFlyingCoin() {
        // 添加抛物线飞入礼盒的效果
        addFlyingCoinView();
    }

    /**
     * Adds a coin image as its own application window 80 dp above anchor, then drops it onto
     * anchor's position over 200 ms with acceleration.
     */
    private void addFlyingCoinView() {
        int dropHeight = DensityUtil.dp2px(80);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        final WindowManager mWindowManager = (WindowManager) getSystemService(this.WINDOW_SERVICE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        final ImageView coinView = new ImageView(this);
        coinView.setImageResource(R.mipmap.icon_video_reward_coin);
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.RGBA_8888;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.x = location[0];// 开始的位置
        // The status bar height is subtracted from anchor's screen y. For example, with anchor at
        // 500 px, a 60 px status bar and a 240 px drop, the coin starts at 200 and ends at 440.
        params.y = location[1] - StatusBarUtils.getStatusBarHeight(getResources()) - dropHeight;// 开始的位置，(-StatusBarUtils.getStatusBarHeight(getResources()))的高度为顶部状态栏的高度
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        coinView.setLayoutParams(params);
        mWindowManager.addView(coinView, params);
        ValueAnimator flyAnimator = ValueAnimator.ofInt(params.y, location[1] - StatusBarUtils.getStatusBarHeight(getResources()));
        flyAnimator.setDuration(200);
        flyAnimator.setInterpolator(new AccelerateInterpolator());
        flyAnimator.addUpdateListener(animation -> updateFlyingCoin(params, coinView, mWindowManager, animation));
        flyAnimator.start();
    }

    /**
     * Runs on each animator frame. It moves the coin window and fades it from 0.6 to 1.0 alpha. On
     * the final frame it removes the window and schedules the pulse animation 100 ms later.
     */
    private void updateFlyingCoin(WindowManager.LayoutParams params, ImageView coinView, WindowManager mWindowManager, ValueAnimator animation) {
        params.y = (Integer) animation.getAnimatedValue();
        coinView.setAlpha(0.6f + animation.getAnimatedFraction() * 0.4f);
        mWindowManager.updateViewLayout(coinView, params);
        if (animation.getAnimatedFraction() == 1f) {
            mWindowManager.removeView(coinView);
            coinView.postDelayed(VideoDialogRewardActivity.this::runPulseAnimation, 100);
        }
    }

    private void runPulseAnimation() {
        // 添加领取按钮闪闪发光，大大礼盒心脏跳动效果
        startPulseAnimation();
    }

    /**
     * Set when the squash animation ends. loadBannerAd reads it to decide whether to show the
     * banner at once or defer it.
     */
    private boolean animationDone = false;
    /**
     * Set when the banner loads before animationDone; the end of the squash animation then shows
     * it.
     */
    private boolean pendingAdShow = false;

    /**
     * Squashes rlContainer once, with the factor going 1 → 0.7 → 1 over 300 ms. It then starts the
     * looping light rotation and the button pulse.
     */
    private void startPulseAnimation() {
        final Animation rotaterepeat = AnimationUtils.loadAnimation(getContext(), R.anim.rotaterepeat);
        final ScaleAnimation scaleAnimation = new ScaleAnimation(0.97f, 1.01f, 0.97f, 1.01f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        // With INFINITE and REVERSE, the button swings between 97% and 101% of its size every 300
        // ms, back and forth without end.
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        ValueAnimator expandAnimation = ValueAnimator.ofFloat(1f, 0.7f, 1f);
        expandAnimation.setDuration(300);
        expandAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        expandAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float p = (float) animation.getAnimatedValue();
                // The pivot sits at the horizontal centre and 80% of the height, so the squash
                // collapses toward a point near the bottom.
                rlContainer.setPivotX(rlContainer.getWidth() * 0.5f);
                rlContainer.setPivotY(rlContainer.getHeight() * 0.8f);
                rlContainer.setScaleY(p);
                // Width grows as height shrinks. At p = 0.7, scaleY is 0.7 and scaleX is 1.15 −
                // 0.105 = 1.045; at p = 1 both are 1.
                rlContainer.setScaleX(1.15f - 0.15f * p);
                if (animation.getAnimatedFraction() == 1.0f) {
                    // 动画执行完成, 渲染配置kit
                    animationDone = true;
                    if (pendingAdShow) {
                        bannerAd.show();
                        AdViewHelper.startMarquee(mFlAdContainer.findViewById(R.id.adMarqueeView));
                    }
                    ivLight.startAnimation(rotaterepeat);
                    mLlGetRewareBtn.startAnimation(scaleAnimation);
                    // Keeps onResume from replaying the entry animation.
                    shouldAnimate = false;
                }
            }
        });
        expandAnimation.start();
    }

    boolean shouldAnimate = true;


    private void reportPopShow() {
        // No pop_show event is sent when the window name extra is missing or empty.
        if (TextUtils.isEmpty(windowName)) return;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("window_name", windowName);
            StatisticsUtils.trackEvent("pop_show", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both clickable views route here and are told apart by their view id.
     */
    @OnClick({R.id.iv_close, R.id.ll_get_reward_btn})
    public void onClose(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.ll_get_reward_btn:
                // 观看视频获取幸运金币
                trackEvent("观看视频获取幸运金币");
                // If the video has not loaded, or onDestroy has cleared the loader, the tap only
                // shows a toast.
                if (videoRewardAd != null && videoAdReady) {
                    videoRewardAd.show();
                } else {
                    Toast.makeText(getApplicationContext(), "暂无奖励", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    private AdLoader videoRewardAd;
    private AdLoader bannerAd;

    /**
     * Creates the rewarded video loader and starts loading at once. The video is shown only from
     * the reward button.
     */
    private void loadVideoRewardAd() {
        AdConfig adConfig = new AdConfig();
        videoRewardAd = new AdLoader(this, "146", adConfig, new AdListener() {
            @Override
            public void onAdLoaded() {
                videoAdReady = true;
            }

            @Override
            public void onVideoFinish() {
                // A video that ends after onDestroy is ignored, so no reward request is sent for a
                // closed screen.
                if (destroyed) return;
                if (stepType) {
                    new ClickCoinRequest(getContext()).clickCoin(coinType, coinCode, coinIdString, this::onClickCoinSuccess, this::onClickCoinError);
                } else {
                    JddApi.getInst().loadVideoReward(coinCode, coinId, coinType, new OnResponseListener<String>() {
                        @Override
                        public void onStart(int what) {

                        }

                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            // The screen closes whether the reward request succeeds or fails; the
                            // response body is not read.
                            finish();
                        }

                        @Override
                        public void onFailed(int what, Response<String> response) {
                            finish();
                        }

                        @Override
                        public void onFinish(int what) {

                        }
                    });
                }
            }

            private void onClickCoinError(VolleyError volleyError) {
                finish();
            }

            private void onClickCoinSuccess(JSONObject o) {
                finish();
            }
        });
        videoRewardAd.load();
    }

    /**
     * Renders the banner into mFlAdContainer. A load that completes before the entry animation
     * ends is deferred through pendingAdShow.
     */
    private void loadBannerAd() {
        AdConfig adConfig = new AdConfig();
        adConfig.setAdContainer(mFlAdContainer);
        bannerAd = new AdLoader(this, "145", adConfig, new AdListener() {
            @Override
            public void onAdLoaded() {
                if (animationDone) {
                    bannerAd.show();
                    // After the banner is shown, starts the marquee on the view with id
                    // adMarqueeView inside the container.
                    AdViewHelper.startMarquee(mFlAdContainer.findViewById(R.id.adMarqueeView));
                } else {
                    pendingAdShow = true;
                }
            }
        });
        bannerAd.load();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_dialog;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected String getSensorTitle() {
        return "观看视频获取幸运金币";
    }

    @Override
    protected String getSensorEventId() {
        return null;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtils.translucentStatusBar(this, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (videoRewardAd != null) {
            videoRewardAd.destroy();
            videoRewardAd = null;
        }
    }
}
