/*
 * Shows the seven-day sign-in reward dialog. initView first injects the routed config string and
 * parses it into a SignInDialogBean. It then starts three ad loaders (banner "17", double reward
 * "15", full screen "14"), fills the title, message and seven day cells, and starts a one-second
 * countdown that reveals the close button. SignAwardPresenter, created last, answers through the
 * SignInAdCallback methods: onAdReady stores the SignInShowAdBean and decides whether to play the
 * full-screen ad or finish, and onClose doubles the shown reward. Closing either plays the
 * full-screen ad, whose onAdClosed finishes the activity, or finishes directly, depending on
 * fullAdLoaded and showAdBean.
 */
package com.obraren.jdd.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.utils.StatisticsUtils;
import com.obraren.jdd.view.SignInAdCallback;
import com.obraren.sceneadsdk.core.AdConfig;
import com.obraren.sceneadsdk.core.AdLoader;
import com.obraren.sceneadsdk.signInDialog.data.SignInDialogBean;
import com.obraren.sceneadsdk.signInDialog.data.SignInShowAdBean;
import com.obraren.sceneadsdk.view.ticker.TickerView;

import java.util.HashMap;
import java.util.Locale;

import com.obraren.sceneadsdk.ad.listener.AdListener;
import unnamed.RewardUnitUtils;
import unnamed.SignAwardPresenter;
import unnamed.StatusBarUtils;

/**
 * 7日签到弹窗页面
 */
@Route(path = "/web/signAwardDialogActivity")
public class SignAwardDialogActivity extends BaseActivity implements SignInAdCallback {

    @BindView(R.id.rl_sign_award_dialog_layout)
    RelativeLayout mRlSignLayout;
    @BindView(R.id.fl_sign_award_ad_layout)
    FrameLayout mFlAdLayout;
    @BindView(R.id.ll_sign_7day_layout)
    LinearLayout mLlSign7dayLayout;
    @BindView(R.id.tv_sign_award_dialog_title)
    TickerView mTvSignTitleReward;
    @BindView(R.id.tv_sign_award_dialog_title_left)
    TextView mTvSignTitleLeft;
    @BindView(R.id.tv_sign_award_dialog_title_right)
    TextView mTvSignTitleRight;
    @BindView(R.id.tv_sign_award_dialog_content)
    TextView mTvSignContent;
    @BindView(R.id.rl_sign_award_double_btn)
    RelativeLayout mRlDoubleBtn;
    @BindView(R.id.iv_sign_award_dialog_close)
    ImageView mIvClose;
    @BindView(R.id.tv_sign_award_dialog_count_down)
    TextView mTvCountDown;
    @BindView(R.id.iv_sign_award_dialog_7day_light)
    ImageView mIvLight;
    @BindView(R.id.tv_sign_award_double_btn)
    TextView mTvDoubleBtn;

    /**
     * JSON text set from the "config" intent extra by ARouter.inject in initView; only
     * parseSignBean reads it.
     */
    @Autowired
    String config;
    private SignInDialogBean signBean; //7天配置
    private AdLoader bannerAd; //banner广告
    private AdLoader doubleAd; //翻倍广告
    private AdLoader fullAd; //全屏激励广告
    /**
     * Null until onAdReady runs; the close click branches on whether it has arrived.
     */
    private SignInShowAdBean showAdBean; //广告结果
    private SignAwardPresenter signPresenter; //广告位控制
    /**
     * Set true only by the full-screen loader's onAdLoaded; while it is false, the close button
     * simply finishes.
     */
    private boolean fullAdLoaded; //全屏广告已加载标识

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the open animation so the dialog appears at once; finish does the same for
        // closing.
        overridePendingTransition(0,0);
    }

    @Override
    public void initStatusBar() {
        StatusBarUtils.translucentStatusBar(this, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must come before parseSignBean, which reads config; the loaders and bindSignAwards in
        // turn need signBean to be non-null.
        ARouter.getInstance().inject(this);
        parseSignBean();
        loadBannerAd();
        loadDoubleAd();
        loadRewardAd();
        bindSignAwards();
        startCountDown();
        // The presenter is created after the ad loaders, which is why doubleAd's onRewardFinish
        // checks signPresenter for null. requestShowAd(false) is the first query; the close click
        // may query again with true.
        signPresenter = new SignAwardPresenter(this, this);
        signPresenter.requestShowAd(false); //请求下是否展示广告
    }

    /**
     * 解析签到配置
     */
    private void parseSignBean() {
        try {
            // Malformed JSON throws; the exception is printed and signBean stays null.
            signBean = JSON.parseObject(config, SignInDialogBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falling back to an empty bean keeps the later getReward, isShowDouble and getSignDay
        // calls from failing on a null signBean.
        if (signBean == null) {
            signBean = new SignInDialogBean();
        }
    }

    /**
     * 回调后在主线程显示加倍奖励
     */
    @Override
    public void onClose() {
        // runOnUiThread posts the update when the callback comes from another thread, so the
        // TickerView is only touched on the main thread.
        runOnUiThread(this::showDoubleReward);
    }

    /**
     * 显示加倍奖励
     */
    private void showDoubleReward() {
        // Uses the base reward from the bean, e.g. 50 becomes 100. This replaces whatever
        // bindSignAwards put in the title, including the rmb text on day 7.
        int reward = signBean.getReward() * 2;
        mTvSignTitleReward.setText(String.valueOf(reward));
    }

    /**
     * 展示广告观看结果
     * @param ready 是否展示广告
     */
    @Override
    public void onAdReady(SignInShowAdBean showAdBean, boolean ready) {
        // Stored before posting to the UI thread, so a close click that runs before the posted
        // task still sees the answer.
        this.showAdBean = showAdBean;
        runOnUiThread(() -> handleShowAdResult(ready, showAdBean));
    }

    private void handleShowAdResult(boolean ready, SignInShowAdBean showAdBean) {
        // When not ready, the dialog stays as it is and the user leaves through the close button.
        if (!ready) {
            return;
        }
        // isShow == 1 plays the full-screen ad and hides the dialog layout behind it; fullAd's
        // onAdClosed later finishes the activity.
        if (showAdBean.getIsShow() == 1) {
            //展示
            fullAd.show();
            mRlSignLayout.setVisibility(View.INVISIBLE);
        } else {
            //关闭
            finish();
        }
    }

    /**
     * 签到页面不能关闭，需要倒计时点击
     **/
    private void startCountDown() {
        //倒计时
        mTvCountDown.postDelayed(this::tickCountDown, 1000);
    }

    /**
     * Reads the remaining seconds from the countdown TextView itself, so the starting value is the
     * layout's text. With "3": the ticks show 2, 1 and 0, and the fourth tick reads 0, hides the
     * counter and shows the close button, four seconds after startCountDown. Non-numeric text
     * throws, is caught, and ends the countdown.
     */
    private void tickCountDown() {
        try {
            int countDown = Integer.valueOf(mTvCountDown.getText().toString());
            if (countDown < 1) {
                mTvCountDown.setVisibility(View.GONE);
                mIvClose.setVisibility(View.VISIBLE);
            } else {
                mTvCountDown.setText(String.valueOf(countDown - 1));
                startCountDown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载banner广告
     */
    private void loadBannerAd() {

        // Makes repeated calls no-ops, so only one banner loader exists.
        if (bannerAd != null) {
            return;
        }

        // This local config shadows the injected config field; it only carries the banner
        // container.
        AdConfig config = new AdConfig();
        config.setAdContainer(mFlAdLayout);
        // The banner is shown inside mFlAdLayout as soon as it loads, without user action.
        bannerAd = new AdLoader(this, "17", config, new AdListener() {
            @Override
            public void onAdLoaded() {
                if (bannerAd != null) {
                    bannerAd.show();
                }
            }

            @Override
            public void onAdClicked() {
                //埋点
                reportClickEvent("点击广告", signBean);
            }
        });

        bannerAd.load();
    }

    /**
     * 加载二倍金币广告
     **/
    private void loadDoubleAd() {
        // When the bean turns doubling off, no loader is made, and the double button keeps the
        // visibility it has in the layout.
        if (doubleAd != null || !signBean.isShowDouble()) {
            return;
        }
        doubleAd = new AdLoader(this, "15", null, new AdListener() {

            @Override
            public void onAdLoaded() {
                // 广告加载完成
                showDoubleButton(true);
            }

            @Override
            public void onRewardFinish() {
                //隐藏按钮
                showDoubleButton(false);
                //请求加倍奖励
                if (signPresenter != null) {
                    signPresenter.requestDoubleAward();
                }
            }
        });
        doubleAd.load();
    }

    private void showDoubleButton(boolean visible) {
        // Ad callbacks may arrive off the main thread, so the visibility change is posted with
        // runOnUiThread.
        runOnUiThread(() -> setDoubleButtonVisible(visible));
    }

    private void setDoubleButtonVisible(boolean visible) {
        mRlDoubleBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            // The pulse animation is started only when the button is shown, not when it is hidden.
            startDoubleBtnAnimation();
        }
    }

    /**
     * 加倍按钮动画
     **/
    private void startDoubleBtnAnimation() {
        Animation tipAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_sign_btn_tip_scale);
        if (tipAnimation != null) {
            tipAnimation.setInterpolator(new LinearInterpolator());
            mTvDoubleBtn.startAnimation(tipAnimation);
        }
    }

    /**
     * 预加载全屏视频广告
     */
    private void loadRewardAd() {
        if (fullAd != null) {
            return;
        }
        fullAd = new AdLoader(this, "14", null, new AdListener() {

            @Override
            public void onAdLoaded() {
                // Only records readiness; the ad is played later from the close click or from
                // handleShowAdResult.
                fullAdLoaded = true;
            }

            @Override
            public void onAdClosed() {
                // Closing the full-screen ad is the exit path that follows the close-button flow.
                finish();
            }
        });
        fullAd.load();
    }

    /**
     * 绑定奖励
     */
    private void bindSignAwards() {
        int signDay = signBean.getSignDay();
        int reward = signBean.getReward();
        String rmb = signBean.getRmb();
        // An empty unit in the bean falls back to RewardUnitUtils.getUnit().
        String rewardUnit = TextUtils.isEmpty(signBean.getRewardUnit()) ? RewardUnitUtils.getUnit() : signBean.getRewardUnit();
        mTvSignTitleLeft.setText("恭喜获取");
        mTvSignTitleReward.setText(String.valueOf(reward));
        // Only day 7 with a non-empty rmb shows the cash amount in place of the coin count, e.g.
        // rmb "5" shows "5" next to the unit.
        if (signDay == 7 && !TextUtils.isEmpty(rmb)) {
            mTvSignTitleReward.setText(rmb);
        }
        mTvSignTitleRight.setText(rewardUnit);

        //红包
        boolean isRedPack = !TextUtils.isEmpty(signBean.getRmb());

        //签到文案
        String content;

        // Days 0 to 5 promise the seven-day prize, naming the cash amount when rmb is set. Day 6
        // and above use the other message. For example, signDay 3 with rmb "5" reads 已签到3天
        // 连续签到7天得5元, with the day and the amount in yellow.
        if (signDay < 6) {
            if (isRedPack) {
                content = String.format(Locale.CHINA, "已签到<font color='#FFEF00'>%s天</font> 连续签到7天<font color='#FFEF00'>得%s元</font>",
                        signDay, signBean.getRmb());
            } else {
                content = String.format(Locale.CHINA, "已签到<font color='#FFEF00'>%s天</font> 连续签到7天<font color='#FFEF00'>领大礼</font>", signDay);
            }
        } else {
            content = String.format(Locale.CHINA, "已签到<font color='#FFEF00'>%s天</font> 再签7天<font color='#FFEF00'>领大礼</font>", signDay);
        }
        // Html.fromHtml turns the font color tags into colored spans.
        mTvSignContent.setText(Html.fromHtml(content));

        // Cleared first so that binding again does not add a second row of cells.
        mLlSign7dayLayout.removeAllViews();
        // Builds seven cells: 1 to 6 are plain days and 7 is the gift cell.
        for (int i = 1; i <= 7; i++) {
            View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_sign_dialog_award_item, null);
            mLlSign7dayLayout.addView(inflate);
            TextView mTvSignDay = inflate.findViewById(R.id.tv_sign_day);
            ImageView mIvSignItemBg = inflate.findViewById(R.id.iv_sign_icon);
            ImageView mIvSignItemGift = inflate.findViewById(R.id.iv_sign_gift);
            FrameLayout mRlSignLayoutBg = inflate.findViewById(R.id.rl_sing_layout_bg);
            // Every part starts hidden, and each branch below shows only what its case needs.
            mTvSignDay.setVisibility(View.GONE);
            mIvSignItemBg.setVisibility(View.GONE);
            mIvSignItemGift.setVisibility(View.GONE);
            mTvSignDay.setText(String.format(Locale.CHINA, "%d天", i));

            if (i <= 6) {
                mTvSignDay.setVisibility(View.VISIBLE);
                mIvSignItemBg.setVisibility(View.VISIBLE);
                // Days up to signDay get the check mark and the signed background, e.g. signDay 3
                // marks cells 1 to 3 and leaves 4 to 6 as coins.
                if (i <= signDay) {
                    mIvSignItemBg.setBackgroundResource(R.mipmap.icon_sign_award_dialog_item_hook);
                    mRlSignLayoutBg.setBackgroundResource(R.drawable.bg_sign_award_dialog_sign);
                } else {
                    mIvSignItemBg.setBackgroundResource(R.mipmap.icon_sign_award_dialog_coin);
                    mRlSignLayoutBg.setBackgroundResource(R.drawable.bg_sign_award_dialog_no_sign);
                }
            } else {
                mIvSignItemGift.setVisibility(View.VISIBLE);
                // A multiple of 7 (7, 14) shows the opened box and starts the light animation.
                if (signDay > 0 && signDay % 7 == 0) {
                    // An opened red pack keeps the day label hidden; only the opened gift shows
                    // it.
                    if (isRedPack) {
                        mIvSignItemGift.setBackgroundResource(R.mipmap.icon_sign_award_dialog_open_redpack);
                    } else {
                        mTvSignDay.setVisibility(View.VISIBLE);
                        mIvSignItemGift.setBackgroundResource(R.mipmap.icon_sign_award_dialog_open_gift);
                    }
                    startLightAnimation();
                } else {
                    mTvSignDay.setVisibility(View.VISIBLE);
                    if (isRedPack) {
                        mIvSignItemGift.setBackgroundResource(R.mipmap.icon_sign_award_dialog_redpack);
                    } else {
                        mIvSignItemGift.setBackgroundResource(R.mipmap.icon_sign_award_dialog_gift);
                    }
                }
            }

            // The cast works because addView was called with no params, so LinearLayout assigned
            // its own default LinearLayout.LayoutParams; moving this above addView would leave
            // getLayoutParams null.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inflate.getLayoutParams();
            // Only the first cell has no left margin, which gives an 8dp gap between neighbours.
            if (i != 1) {
                layoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.cpt_8dp), 0, 0, 0);
            }
            layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.cpt_32dp);
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.cpt_37dp);
            // Weight 1 splits the row's leftover width evenly over the seven cells.
            layoutParams.weight = 1;
            inflate.setLayoutParams(layoutParams);
        }
    }

    /**
     * 开启礼盒动画
     **/
    private void startLightAnimation() {
        // The light image is made visible before it rotates, because it can start out hidden.
        mIvLight.setVisibility(View.VISIBLE);
        Animation lightAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_sign_light_rotate);
        if (lightAnimation != null) {
            lightAnimation.setInterpolator(new LinearInterpolator());
            mIvLight.startAnimation(lightAnimation);
        }
    }

    @OnClick({R.id.rl_sign_award_double_btn, R.id.iv_sign_award_dialog_close})
    public void onViewClicked(View view) {
        // Both bound views share this handler and are told apart by id.
        switch (view.getId()) {
            //点击加倍奖励
            case R.id.rl_sign_award_double_btn:
                //展示广告
                if (doubleAd != null) {
                    // Without a double-reward loader the click does nothing visible, but it is
                    // still tracked.
                    doubleAd.show();
                }
                //埋点
                reportClickEvent("点击翻倍", signBean);
                StatisticsUtils.trackClick(signBean.getFromTitle(), "奖励弹窗-金币翻倍");
                break;
            case R.id.iv_sign_award_dialog_close:
                //埋点
                reportClickEvent("点X关闭", signBean);
                // There are three cases. With the full-screen ad not loaded, the dialog just
                // finishes. With the ad loaded but no presenter answer yet, the presenter is asked
                // again, and the answer comes back through onAdReady and handleShowAdResult.
                // Otherwise the stored isShow decides, as in handleShowAdResult.
                if (!fullAdLoaded){
                    finish();
                }else if (showAdBean == null && signPresenter != null) {
                    // 展示广告回调未接收就点了按钮，再去获取一遍
                    signPresenter.requestShowAd(true); //展示广告
                } else {
                    if (showAdBean.getIsShow() == 1) {
                        //展示
                        fullAd.show();
                        mRlSignLayout.setVisibility(View.INVISIBLE);
                    } else {
                        //关闭
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * 埋点
     **/
    private void reportClickEvent(String event, SignInDialogBean bean) {
        // Event properties: event name, reward count, coin source and page title from the bean.
        HashMap<String, String> map = new HashMap<>();
        map.put("cd_event", event);
        map.put("coin_count", String.valueOf(bean.getReward()));
        map.put("coin_from", bean.getCoinFrom());
        map.put("coin_page", bean.getFromTitle());
        // The lambda copies the map into the properties object that the tracker supplies.
        StatisticsUtils.trackEvent("coin_dialog_event", properties -> properties.putAll(map));

    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the closing animation is also turned off.
        overridePendingTransition(0, 0);
    }

    @Override
    protected String getTitleText() {
        // A null title, since the dialog has no title bar text.
        return null;
    }

    @Override
    protected String getSensorTitle() {
        // The page name reported to analytics for this dialog.
        return "签到弹窗";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_award_dialog;
    }
}
