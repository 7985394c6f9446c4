/*
 * Shows a coin-reward dialog at the route "/web/CoinAwardDialogActivity". initView injects the
 * intent extras, parses configJson into a CoinAwardInfo, optionally adds the reward to the running
 * total, starts a feed ad into mFlAdLayout and a rewarded video ad, fills the texts and animates
 * the button. Finishing the video asks CoinRewardPresenter for an extra reward; the presenter
 * holds this activity as its callback, and onCountChanged and onMessage move their work to the UI
 * thread. awardInfo is the state that parsing, view updates, ad loading and clicks all read and
 * rewrite.
 */
package com.obraren.jdd.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.entity.CoinAwardInfo;
import com.obraren.jdd.view.TicketActionCallback;
import com.obraren.sceneadsdk.core.AdConfig;
import com.obraren.sceneadsdk.core.AdLoader;
import com.obraren.sceneadsdk.view.ticker.TickerView;

import unnamed.CoinRewardPresenter;
import unnamed.RewardUnitUtils;
import unnamed.StatusBarUtils;
import com.obraren.sceneadsdk.ad.listener.AdListener;

@Route(path = "/web/CoinAwardDialogActivity")
public class CoinAwardDialogActivity extends BaseActivity implements TicketActionCallback {


    @BindView(R.id.tv_coin_award_dialog_title_left)
    TextView mTvCoinTitleLeft;
    @BindView(R.id.fl_coin_award_ad_layout)
    FrameLayout mFlAdLayout;
    @BindView(R.id.iv_coin_award_dialog_light)
    ImageView mIvLight;
    @BindView(R.id.tv_coin_award_dialog_title)
    TickerView mTvCoinTitleReward;
    @BindView(R.id.tv_coin_award_dialog_title_right)
    TextView mTvCoinTitleRight;
    @BindView(R.id.tv_coin_award_dialog_content_title)
    TextView mTvContentTitle;
    @BindView(R.id.tv_coin_award_dialog_content_tip)
    TextView mTvContentTip;
    @BindView(R.id.tv_coin_award_dialog_get_coin_btn)
    TextView mTvButton;

    /**
     * Set only by the video ad's onAdLoaded; until then the button shows a loading toast instead
     * of the video.
     */
    private boolean videoAdReady;
    private AdLoader flowAdManager;
    private AdLoader videoAdManager;
    private CoinAwardInfo awardInfo;
    // arouter 获取需要是全局可修改  不可以对该字段添加private或final等。
    @Autowired
    String configJson;

    @Autowired
    boolean mergeCoin;

    private CoinRewardPresenter rewardHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coin_award_page;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected String getSensorTitle() {
        return "添加金币奖励";
    }

    @Override
    protected String getSensorEventId() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run first so configJson and mergeCoin hold the intent values before they are parsed
        // below.
        ARouter.getInstance().inject(this);

        rewardHelper = new CoinRewardPresenter(getContext(), this);

        // An exception in the merge step leaves the parsed object but unmerged.
        awardInfo = new CoinAwardInfo();

        try {
            awardInfo = JSON.parseObject(configJson, CoinAwardInfo.class);

            // 处理金币合并
            if (mergeCoin) {
                // Both values are strings; non-numeric text throws and is caught below. Example:
                // reward "200" and allCoin "9800" give 10000, stored with exchange money "1.00元".
                int rewardCoin = Integer.parseInt(awardInfo.getReward());
                int allCoin = Integer.parseInt(awardInfo.getAllCoin());

                int sum = rewardCoin + allCoin;
                awardInfo.setAllCoin(String.valueOf(sum));
                awardInfo.setExchangeMoney(String.format("%.2f元", (float) sum / 10000));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty or unparsable config gives no object: the default one stands in.
        if (awardInfo == null) {
            awardInfo = new CoinAwardInfo();
        }

        // The ad loaders read ad ids and the auto-video flag from awardInfo, so they must follow
        // the parsing above.
        loadFlowAd();

        loadVideoAd();

        updateAwardViews();

        startButtonAnimation();

    }

    private void startButtonAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_sign_btn_tip_scale);
        if (anim != null) {
            anim.setInterpolator(new LinearInterpolator()); // 运动均匀，没有加速效果
            mTvButton.startAnimation(anim);
        }
    }

    /**
     * Every text comes from awardInfo, so calling this again after awardInfo changes redraws the
     * dialog; an empty reward unit falls back to RewardUnitUtils.getUnit().
     */
    private void updateAwardViews() {
        String reward = awardInfo.getReward();
        String allCoin = awardInfo.getAllCoin();
        String exchangeMoney = awardInfo.getExchangeMoney();
        String btnContent = awardInfo.getBtnContent();
        String rewardUnit = TextUtils.isEmpty(awardInfo.getRewardUnit()) ? RewardUnitUtils.getUnit()
                : awardInfo.getRewardUnit();

        mTvCoinTitleLeft.setText(getString(R.string.congratulations_text));
        mTvCoinTitleReward.setText(reward);
        mTvCoinTitleRight.setText(rewardUnit);

        mTvContentTitle.setText(String.format("我的%s:", rewardUnit));

        // Builds HTML showing the coin total, then "≈" and the money value in a colored font tag,
        // rendered by Html.fromHtml.
        exchangeMoney = String.format("%s≈<font color='#FFEF00'>%s</font>", allCoin, exchangeMoney);
        mTvContentTip.setText(Html.fromHtml(exchangeMoney));

        mTvButton.setText(btnContent);
    }

    @Override
    public void onCountChanged(int rewards) {
        // Posts to the UI thread because addCoins changes views.
        runOnUiThread(() -> addCoins(rewards));
    }

    /**
     * Adds the new coins to the total and shows them as the reward. Example: allCoin "10000" plus
     * 2000 gives "12000" and "1.20元", with the reward shown as 2000.
     */
    private void addCoins(int rewards) {
        try {
            int allCoin = Integer.parseInt(awardInfo.getAllCoin());
            allCoin += rewards;
            awardInfo.setAllCoin(String.valueOf(allCoin));
            awardInfo.setExchangeMoney(String.format("%.2f元", (float) allCoin / 10000));

            awardInfo.setReward(String.valueOf(rewards));
            updateAwardViews();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try, so the button is hidden even when the total could not be parsed.
        mTvButton.setVisibility(View.GONE);
    }

    @Override
    public void initStatusBar() {
        StatusBarUtils.translucentStatusBar(this, false);
    }

    @Override
    public void onMessage(String msg) {
        runOnUiThread(() -> showToast(msg));
    }

    /**
     * Creates the loader once; it returns early when the config turns automatic video awards off,
     * and a fixed id is used when the config names no video ad.
     */
    private void loadVideoAd() {
        if (videoAdManager != null) {
            return;
        }

        if (awardInfo != null) {
            if (!awardInfo.isAutoAddVideoAward()) {
                return;
            }
        }

        String id = awardInfo.getVideoAd();
        if (TextUtils.isEmpty(id)) {
            id = "146";
        }

        /**
         * 添加视频广告
         */
        videoAdManager = new AdLoader(this, id, null, new AdListener() {
            @Override
            public void onAdLoaded() {
                videoAdReady = true;
            }

            @Override
            public void onVideoFinish() {
                // Watching the video to the end asks the presenter for the extra reward.
                if (rewardHelper != null) {
                    rewardHelper.loadExtraReward();
                }
            }

        });
        videoAdManager.load();
    }

    /**
     * Creates the feed ad loader once, using a fixed id when the config names none; the ad is
     * placed into mFlAdLayout.
     */
    private void loadFlowAd() {
        if (flowAdManager != null) {
            return;
        }

        String id = awardInfo.getFlowAd();
        if (TextUtils.isEmpty(id)) {
            id = "17";
        }

        /**
         * 添加信息流广告
         */
        AdConfig config = new AdConfig();
        config.setAdContainer(mFlAdLayout);
        flowAdManager = new AdLoader(this, id, config, new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad as soon as it loads.
                if (flowAdManager != null) {
                    flowAdManager.show();
                }
            }

            @Override
            public void onAdClosed() {
            }
        });
        flowAdManager.load();
    }

    @OnClick({R.id.tv_coin_award_dialog_get_coin_btn, R.id.iv_coin_award_dialog_close})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        // The close icon always finishes. The main button shows the video when automatic video
        // awards are on (or a toast while it is still loading) and otherwise just finishes.
        if (viewId == R.id.iv_coin_award_dialog_close) {
            finish();

        } else if (viewId == R.id.tv_coin_award_dialog_get_coin_btn) {
            if (awardInfo != null && awardInfo.isAutoAddVideoAward()) {
                if (!videoAdReady) {
                    Toast.makeText(getApplicationContext(), "奖励加载中...", Toast.LENGTH_SHORT).show();
                } else {
                    videoAdManager.show();
                }
            } else {
                finish();
            }
        }
    }
}
