/*
 * Shows a three-stage new-user check-in reward dialog. The stage comes from the type inside the
 * serialized NewUserDialogInfo argument. showDialog builds the fragment, onCreate reads the
 * argument and the stored video flag, and initView binds views, shows the matching content block
 * and starts a banner ad for every stage. Stage 1 shows either a cash amount with a withdraw count
 * that keeps rising, or a coin amount; its next button either plays a rewarded video or asks for
 * calendar permission and closes. Stage 2 offers an interstitial whose reward triggers a
 * coin-double request, and its button reopens the dialog as stage 3. onDismiss tears down the ads,
 * stops the count loop and, for stage 3, finishes the host activity.
 */
package com.obraren.jdd.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseDialog;
import com.obraren.jdd.entity.NewUserDialogInfo;
import com.obraren.jdd.entity.response.NewUserRewardCoinDoubleResponse;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.http.ServerUrls;
import com.obraren.jdd.utils.WebDialogUtil;
import com.obraren.jdd.utils.LogUtils;
import com.obraren.jdd.utils.CoinDoubleUtils;
import com.obraren.jdd.utils.StatisticsUtils;
import com.obraren.jdd.utils.SpUtils;
import com.obraren.jdd.utils.ToastUtils;
import com.obraren.jdd.utils.CalendarUtils;
import com.obraren.jdd.view.DancingNumberView;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.core.AdConfig;
import com.obraren.sceneadsdk.core.AdLoader;
import com.obraren.sceneadsdk.core.SceneAdManager;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

import unnamed.NewUserRewardEvent;
import unnamed.ThreadUtils;

/**
 * 签到奖励弹框
 */
public class NewUserRewardDialog extends BaseDialog {
    /**
     * Argument key under which showDialog stores the NewUserDialogInfo and loadArguments reads it
     * back.
     */
    private static final String BUNDLE_KEY_INFO = "KEY_INFO";
    /**
     * Preference key read in loadArguments, defaulting to false when unset. When true, stage 1
     * preloads a rewarded video, and its next button plays that video before it confirms.
     */
    public static final String CHECK_SHOW_VIDEO_AD_KEY = "checkShowVideoAd";
    public static final int TYPE_FIRST = 1;  //首次签到弹窗
    public static final int TYPE_SECOND = 2; //首次签到成功弹窗
    public static final int TYPE_THIRD = 3; //连续签到弹窗
    private LinearLayout adLayout2;
    private LinearLayout adLayout3;
    private LinearLayout dialog1AdLayout;
    private TextView moneyNumTv3;

    /**
     * Created lazily by startCountDown and nulled by cancelCountDown. While it runs unfinished, a
     * stage-1 tap retries the video instead of confirming.
     */
    private RewardCountDownTimer countDownTimer;
    /**
     * Set by the double button and cleared in onDismiss. A loaded interstitial shows itself only
     * while this is true.
     */
    private boolean doubleCoinRequested = false; // 是否已经请求双倍奖励了
    private RelativeLayout dialog1RmbLayout;
    private LinearLayout withdrawTipsLayout;
    private DancingNumberView coinNumView2;
    private DancingNumberView dialog1CoinNumView;
    private Activity activity;
    private TextView withdrawTipTv;
    private Runnable finishCallback;
    private int dialogType;
    private RelativeLayout dialog1ContentLayoutInner;
    private TextView rmbCoinNumTv;
    private TextView withdrawPeopleTv;
    /**
     * Written on the UI thread and read by the background loop in startNumberScroll, hence
     * volatile. Setting it false in onDismiss lets the loop end after its current sleep.
     */
    private volatile boolean rewardTicking;
    /**
     * Tells closing stage 3 through its button apart from any other dismissal, so onDismiss tracks
     * a close event only for the latter. It is reset after each check.
     */
    private boolean continuousSignConfirmed;
    private ImageView coinDoubleBtn2;
    private TextView coinDoubleTipsTv2;

    private RadioGroup bottomRadioGroup;
    private TextView dialog1RewardTipsTv;
    private NewUserDialogInfo dialogInfo;

    private AdLoader bannerAd;
    private AdLoader interstitialAd;
    /**
     * Set by enableNextButton once the video finished, failed or was closed.
     */
    private boolean nextStepReady;
    /**
     * The Requested flags keep load from being called again while a load is pending. The Loaded
     * flags let a later tap show the ad at once. Listener callbacks and onDismiss reset them.
     */
    private boolean videoRequested;
    private boolean interstitialRequested;
    private boolean videoLoaded;
    private boolean interstitialLoaded;

    private final long countDownDuration = 3000;  // 倒计时时长，单位毫秒
    private boolean nextClicked = false;  // 是否已经点击过一次下一步
    private TextView nextBtn;
    /**
     * True once the countdown ran out, the video showed or showing it failed. While true, the
     * stage-1 next button confirms instead of retrying the video.
     */
    private boolean timerFinished = false;
    private AdLoader videoAd;
    private boolean showVideoAd = false;  // 是否展示视频版本

    /**
     * 展示弹窗
     *
     * @param activity       -
     * @param dialogInfo     弹窗数据，其中的类型决定显示哪种对话框
     * @param finishCallback 确认后的回调
     */
    public static void showDialog(FragmentActivity activity, NewUserDialogInfo dialogInfo, Runnable finishCallback) {
        // Without an activity or data there is nothing to show, so the call quietly does nothing.
        if (activity == null || dialogInfo == null) {
            return;
        }
        NewUserRewardDialog rewardDialog = new NewUserRewardDialog();
        rewardDialog.setFinishCallback(finishCallback);
        // Only stage 3 can be dismissed by back or an outside tap. The first two stages must be
        // left through their buttons.
        rewardDialog.setCancelable(dialogInfo.getType() == TYPE_THIRD);
        Bundle bundle = new Bundle();
        // The info travels as a Serializable argument, so a recreated fragment reads it again in
        // onCreate. The finish callback is a plain field and is not kept across recreation.
        bundle.putSerializable(BUNDLE_KEY_INFO, dialogInfo);
        rewardDialog.setArguments(bundle);
        rewardDialog.show(activity.getSupportFragmentManager(), rewardDialog.getDialogTag());
    }

    public void setFinishCallback(Runnable finishCallback) {
        this.finishCallback = finishCallback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_new_user_reward_sign_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is cached here and used later by the ad loaders, onConfirm and the
        // count loop.
        activity = getActivity();
        loadArguments();
    }

    private void loadArguments() {
        showVideoAd = SpUtils.getBoolean(CHECK_SHOW_VIDEO_AD_KEY, false);
        Bundle args = getArguments();
        if (args != null) {
            this.dialogInfo = (NewUserDialogInfo) args.getSerializable(BUNDLE_KEY_INFO);
            // dialogType is fixed here. Moving to stage 3 creates a new dialog rather than
            // changing this one.
            this.dialogType = this.dialogInfo.getType();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // 设置动画
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            // The animation style is put on the window attributes before the base class builds the
            // view.
            params.windowAnimations = R.style.NewUserRewardDialog;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView(View rootView) {
        bindViews(rootView);
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background keeps the default dialog frame from showing around
            // the layout.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        updateContentVisibility(rootView);
        loadBannerAd();  // 所有类型都需要展示banner广告
        final int type = this.dialogType;
        final String money = dialogInfo.getMoney();
        final String coins = dialogInfo.getCoin();

        if (type == TYPE_FIRST) {
            // With the video flag on, the rewarded video starts loading now, so a later tap can
            // show it at once.
            if (showVideoAd) {
                loadVideoAd();
            }
            // 第一此签到弹窗
            if (!TextUtils.isEmpty(money)) {
                // Cash variant: it is chosen for a non-empty money string, and the coin block is
                // hidden.
                dialog1ContentLayoutInner.setVisibility(View.GONE);
                dialog1RmbLayout.setVisibility(View.VISIBLE);
                rmbCoinNumTv.setText(money);
                // The withdraw tips appear only when the flag equals 1. The seeded count in
                // withdrawPeopleTv is what rollWithdrawPeople later increments.
                if (dialogInfo.getIsShowMsg() == 1) {
                    withdrawTipsLayout.setVisibility(View.VISIBLE);
                    withdrawPeopleTv.setText(String.valueOf(dialogInfo.getSuccessUser()));
                    withdrawTipTv.setText(dialogInfo.getMessage());
                }
                // Starts the background loop that raises the shown withdraw count until onDismiss
                // clears rewardTicking.
                startNumberScroll();
            } else {
                dialog1RmbLayout.setVisibility(View.GONE);
                dialog1ContentLayoutInner.setVisibility(View.VISIBLE);
                // Coin variant: the coin string gets a plus sign, so "50" becomes "+50", and is
                // then animated.
                dialog1CoinNumView.setText("+" + coins);
                dialog1CoinNumView.animateNumbers();
                dialog1RewardTipsTv.setText(dialogInfo.getRewardTips());
            }
            // Each stage checks its own button in the bottom group: rb1, rb2 or rb3.
            bottomRadioGroup.check(R.id.rb1);
            StatisticsUtils.trackShow("首次新人弹窗");
        }
        if (type == TYPE_SECOND) {
            // 第一次签到成功
            coinNumView2.setText("+" + coins);
            coinNumView2.animateNumbers();
            loadInterstitialAd(); // 首次签到成功，加载插屏广告位
            bottomRadioGroup.check(R.id.rb2);
        }
        if (type == TYPE_THIRD) {
            // Stage 3 shows the money string as is, without animation.
            moneyNumTv3.setText(money);
            bottomRadioGroup.check(R.id.rb3);
        }
    }

    /**
     * Looks up the views of all three stages from one root, since a single layout holds them all,
     * and routes the clickable ones to onViewClick.
     */
    private void bindViews(View rootView) {
        bottomRadioGroup = rootView.findViewById(R.id.bottom_rg);

        // 第一次签到弹窗ui
        dialog1AdLayout = rootView.findViewById(R.id.dialog1_ad_layout);
        dialog1ContentLayoutInner = rootView.findViewById(R.id.dialog1_content_layout_inner);
        dialog1CoinNumView = rootView.findViewById(R.id.dialog1_tv_coin_num);
        dialog1RewardTipsTv = rootView.findViewById(R.id.dialog1_reward_tips_tv);

        // 提现ui
        dialog1RmbLayout = rootView.findViewById(R.id.dialog1_content_layout_inner_rmb);
        withdrawPeopleTv = rootView.findViewById(R.id.dialog1_withdraw_people_tv1);
        withdrawTipTv = rootView.findViewById(R.id.dialog1_withdraw_tip_tv1);
        rmbCoinNumTv = rootView.findViewById(R.id.dialog1_coin_num_tv_rmb);
        withdrawTipsLayout = rootView.findViewById(R.id.withdraw_tips_layout1);
        nextBtn = rootView.findViewById(R.id.next_btn);

        // 首次签到成功弹窗ui
        coinNumView2 = rootView.findViewById(R.id.coin_num_tv2);
        adLayout2 = rootView.findViewById(R.id.ad_layout2);
        coinDoubleBtn2 = rootView.findViewById(R.id.coin_double_btn2);
        coinDoubleTipsTv2 = rootView.findViewById(R.id.coin_double_tips_tv2);

        // 连续签到弹窗ui
        moneyNumTv3 = rootView.findViewById(R.id.money_num_tv3);
        adLayout3 = rootView.findViewById(R.id.ad_layout3);

        addClickListener(R.id.next_btn);
        addClickListener(R.id.next_btn2);
        addClickListener(R.id.next_btn3);
        addClickListener(R.id.coin_double_btn2);
        addClickListener(R.id.tv_policy_privacy);
        addClickListener(R.id.tv_policy_user);
        addClickListener(R.id.tv_withdraw_rule);
    }

    /**
     * 根据不同类型来显示ui内容
     */
    private void updateContentVisibility(View rootView) {
        // 首次签到
        if (dialogType == TYPE_FIRST) {
            // Exactly one of the three content blocks stays visible for a known type. An unknown
            // type leaves the layout's defaults untouched.
            rootView.findViewById(R.id.dialog1_content_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.content_layout2).setVisibility(View.GONE);
            rootView.findViewById(R.id.content_layout3).setVisibility(View.GONE);
        }
        // 首次签到成功
        if (dialogType == TYPE_SECOND) {
            rootView.findViewById(R.id.dialog1_content_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.content_layout2).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.content_layout3).setVisibility(View.GONE);
        }

        // 连续签到成功
        if (dialogType == TYPE_THIRD) {
            rootView.findViewById(R.id.dialog1_content_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.content_layout3).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.content_layout2).setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.next_btn: {   // 首次签到确定按钮
                // Set first, so a video that finishes loading after this tap shows itself in
                // onAdLoaded.
                nextClicked = true;
                // With the video flag on, a tap plays the video until the window ends: the
                // countdown ran out, the video showed, or showing failed. After that it confirms.
                // With the flag off, it always confirms.
                if (showVideoAd && !timerFinished) {
                    StatisticsUtils.trackClick("新人引导", "新人奖励确认");
                    StatisticsUtils.trackClick("新人引导", "领取新人奖励");
                    showVideoReward();
                } else {
                    // In the video variant the first tap already tracked these events, so the
                    // confirming tap does not count them again.
                    if (!showVideoAd) {
                        StatisticsUtils.trackClick("新人引导", "新人奖励确认");
                        StatisticsUtils.trackClick("新人引导", "领取新人奖励");
                    }
                    // onConfirm runs when the permission result arrives, and it dismisses the
                    // dialog and finishes the activity.
                    CalendarUtils.requestCalendarPermission(getContext(), granted -> onConfirm(granted));
                    // The event is posted whatever requestCalendarPermission later reports.
                    EventBus.getDefault().post(new NewUserRewardEvent());
                }
            }
            break;
            case R.id.next_btn2: {  // 首次签到成功
                StatisticsUtils.trackClick("新人引导", "首次签到确认");
                // The shared info object has its type changed to 3 and is serialized again into a
                // fresh dialog. That dialog gets a null finish callback.
                dismiss();
                dialogInfo.setType(TYPE_THIRD);
                showDialog(getActivity(), dialogInfo, null);
            }
            break;
            case R.id.next_btn3: {  // 连续签到
                // Marked before dismiss so that onDismiss skips the close tracking on this path.
                continuousSignConfirmed = true;
                StatisticsUtils.trackClick("新人引导", "连续签到确认");
                dismiss();
                activity.finish();
            }
            break;
            case R.id.coin_double_btn2:
                // The flag is set first, so the interstitial shows itself when its load completes.
                // If it is already loaded, loadInterstitialAd shows it right away.
                doubleCoinRequested = true;
                loadInterstitialAd();
                StatisticsUtils.trackClick("新人引导", "首次翻倍");
                break;
            case R.id.tv_policy_privacy:  // 隐私协议
                // Each policy or rule link opens the shared web page route with a URL and a title.
                // The dialog stays open.
                ARouter.getInstance().build("/com/CommWebActivity").withString("htmlUrl", ServerUrls.getSceneadPrdType2Url()).withString("title", "隐私协议").navigation();
                break;
            case R.id.tv_policy_user:  // 用户协议
                ARouter.getInstance().build("/com/CommWebActivity").withString("htmlUrl", ServerUrls.getSceneadPrdType1Url()).withString("title", "用户协议").navigation();
                break;
            case R.id.tv_withdraw_rule:  // 提现规则
                ARouter.getInstance().build("/com/CommWebActivity").withString("htmlUrl", ServerUrls.getSceneadPrdType3Url()).withString("title", "提现规则").navigation();
                break;
        }
    }

    /**
     * Order: caller callback, check-in reminders when the calendar permission is granted, then
     * dismiss and finish the host activity.
     */
    private void onConfirm(boolean granted) {
        if (finishCallback != null) {
            finishCallback.run();
        }
        if (granted) {
            // Reminder creation runs on a background thread, so the dismiss and finish below are
            // not held up by it.
            ThreadUtils.runInBackground(() -> addCheckinReminders());
        }
        dismiss();
        activity.finish();
        WebDialogUtil.close();
    }

    private void addCheckinReminders() {
        CalendarUtils.addCheckinReminders(activity, 3);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (coinDoubleTipsTv2 != null) {
            coinDoubleTipsTv2.setVisibility(View.GONE);
        }

        // 销毁 banner 广告
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        // 销毁插屏广告
        if (interstitialAd != null) {
            // The interstitial and video loaders are destroyed and nulled and their flags reset,
            // so any later load starts from a new loader.
            interstitialAd.destroy();
            interstitialAd = null;
            doubleCoinRequested = false;
            interstitialLoaded = false;
            interstitialRequested = false;
        }

        // Dismissing stage 3 by any route ends the host activity. The close event is tracked only
        // when the button did not do it.
        if (dialogType == TYPE_THIRD) {
            activity.finish();
            if (!continuousSignConfirmed) {
                StatisticsUtils.trackClick("新人引导", "连续签到关闭");
            }
            continuousSignConfirmed = false;
        }

        // 销毁激励广告
        if (videoAd != null) {
            videoAd.destroy();
            videoAd = null;
            nextClicked = false;
            videoLoaded = false;
            videoRequested = false;
        }

        // 停止更新提现人数
        rewardTicking = false;
    }

    // 更新数字
    private void startNumberScroll() {
        // Set before the thread starts, so the loop's first check passes.
        rewardTicking = true;
        // Each call starts its own thread, which ends with the loop. The loop wakes every
        // 900–1399 ms because nextInt(500) yields 0–499.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The flag is checked only between rounds, so a round that was sleeping when
                // onDismiss cleared it still posts one more update.
                while (rewardTicking) {
                    try {
                        int jitter = new Random().nextInt(500);
                        Thread.sleep(900 + jitter);
                        postNumberUpdate();
                    } catch (InterruptedException e) {
                        // An interrupt is only logged, and the loop goes on while the flag holds.
                        e.printStackTrace();
                    }
                }
            }
        });
        // shutdown lets the single worker finish its running task and refuses new ones. It does
        // not stop the loop.
        executor.shutdown();
    }

    private void postNumberUpdate() {
        // Posts to the UI thread because the TextView may only be changed there.
        if (activity != null) {
            activity.runOnUiThread(() -> rollWithdrawPeople());
        }
    }

    private void rollWithdrawPeople() {
        if (withdrawPeopleTv != null && withdrawPeopleTv.getText() != null) {
            try {
                String number = withdrawPeopleTv.getText().toString().trim();
                // The capped text "999999+" would not parse as a number, so it is left alone.
                // Empty text is skipped as well.
                if (!TextUtils.isEmpty(number) && !number.equals("999999+")) {
                    Random random = new Random();
                    int rollNum = random.nextInt(3); // [0、3)
                    // Example: "1234" with a roll of 2 becomes "1236"; a roll of 0 leaves it
                    // unchanged.
                    int count = Integer.parseInt(number) + rollNum;
                    String result;
                    // Example: "999998" with a roll of 1 reaches 999999 and is shown as "999999+".
                    // The check above then stops any further rolls.
                    if (count >= 999999) {  // 达到999999时，展示999999+
                        result = "999999+";
                    } else {
                        result = String.valueOf(count);
                    }
                    withdrawPeopleTv.setText(result);
                }
            } catch (Exception e) {
                // Seed text that is not a number throws NumberFormatException here, which is only
                // logged.
                e.printStackTrace();
            }
        }
    }

    private void startCountDown() {
        // The first call creates and starts a 3000 ms timer with 1000 ms ticks. Later calls
        // restart it only after it finished, so repeated taps during the window do not restart it.
        if (countDownTimer == null) {
            countDownTimer = new RewardCountDownTimer(countDownDuration, 1000);
            countDownTimer.cancel();
            countDownTimer.start();
        } else {
            if (timerFinished) {  // 开启新的重置的 倒计时
                countDownTimer.cancel();
                timerFinished = false;
                countDownTimer.start();
            }
        }
    }

    private void cancelCountDown() {
        // Marks the window as over, so later stage-1 taps confirm. The timer object is dropped.
        timerFinished = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Only the finish matters here: onTick does nothing, and onFinish marks the window as over.
     */
    private class RewardCountDownTimer extends CountDownTimer {
        public RewardCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            Log.i("niniwowo", "dddddddd");
            timerFinished = true;
        }
    }

    private void loadBannerAd() {
        // The banner goes into the ad container of the current stage. Any type other than 2 or 3
        // uses the stage-1 container.
        AdConfig config = new AdConfig();
        if (dialogType == TYPE_SECOND) {  // 首次签到成功
            config.setAdContainer(adLayout2);
        } else if (dialogType == TYPE_THIRD) { // 连续签到成员
            config.setAdContainer(adLayout3);
        } else { // 首次签到弹窗
            config.setAdContainer(dialog1AdLayout);
        }

        // The loader shows itself as soon as loading succeeds. Its other callbacks only log.
        bannerAd = new AdLoader(activity, "184", config, new AdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.log("AD", "onAdLoaded");
                bannerAd.show();
            }

            @Override
            public void onAdFailed(String msg) {
                LogUtils.log("AD", "onAdFailed:" + msg);
            }

            @Override
            public void onAdClicked() {
                LogUtils.log("AD", "onAdClicked");
            }

            @Override
            public void onAdShowed() {
                LogUtils.log("AD", "onAdShowed");
            }

            @Override
            public void onAdShowFailed() {
                LogUtils.log("AD", "onAdShowFailed");
            }

            @Override
            public void onAdClosed() {
                LogUtils.log("AD", "onAdClosed");
            }

            @Override
            public void onVideoFinish() {
                LogUtils.log("AD", "onVideoFinish");
            }

            @Override
            public void onStimulateSuccess() {
                LogUtils.log("AD", "onStimulateSuccess");
            }
        });
        bannerAd.load();
    }


    /**
     * 展示插屏广告
     */
    private void loadInterstitialAd() {

        // A loaded interstitial is shown at once. Otherwise one loader is created on first use,
        // and a load starts unless one is already pending.
        if (interstitialLoaded && interstitialAd != null) {
            interstitialAd.show();
            return;
        }

        // 首次load
        if (interstitialAd == null) {
            AdConfig config = new AdConfig();
            interstitialAd = new AdLoader(activity, "185", config, new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Clearing the pending flag allows a new load after this one, for example
                    // after a show failure.
                    interstitialLoaded = true;
                    interstitialRequested = false;
                    // The preload from initView does not show the ad. It appears only after the
                    // double button was tapped.
                    if (doubleCoinRequested) { // 点击过“看视频翻倍”
                        interstitialAd.show();
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    LogUtils.log("AD", "onStimulateSuccess");
                }

                @Override
                public void onRewardFinish() {  // 播放完成回调
                    // Only a completed reward triggers the double-coin request. A closed or failed
                    // ad does not.
                    requestDoubleCoin();
                }

                @Override
                public void onAdFailed(String msg) {
                    // Failure clears both flags, so the next tap on the double button starts a new
                    // load on the same loader.
                    interstitialLoaded = false;
                    interstitialRequested = false;
                }

                @Override
                public void onVideoFinish() {

                }

                @Override
                public void onAdClicked() {
                    LogUtils.log("AD", "onAdClicked");
                }

                @Override
                public void onAdShowed() {
                    LogUtils.log("AD", "onAdShowed");
                }

                @Override
                public void onAdShowFailed() {
                    LogUtils.log("AD", "onAdShowFailed");
                    interstitialLoaded = false;
                    interstitialRequested = false;
                }

                @Override
                public void onAdClosed() {

                }
            });
        }
        // Keeps loads from stacking while one is pending, for example the preload from initView
        // followed by a quick tap.
        if (!interstitialRequested) {
            interstitialRequested = true;
            interstitialAd.load();
        }
    }


    /**
     * A loaded video plays at once. Otherwise the user sees a wait toast, the retry window starts
     * and a load begins unless one is pending. When that load finishes, onAdLoaded plays the video
     * because nextClicked is set.
     */
    private void showVideoReward() {
        if (videoLoaded && videoAd != null) {
            videoAd.show();
            return;
        }
        // 没有加载好，提示用户加载中
        ToastUtils.show(activity, "视频正在加载，请稍后……");
        startCountDown();
        loadVideoAd();
    }

    private void loadVideoAd() {
        if (videoAd == null) {
            AdConfig config = new AdConfig();
            videoAd = new AdLoader(activity, "271", config, new AdListener() {
                @Override
                public void onAdLoaded() {  // on load success
                    // A preload from initView that finishes before any tap only marks the video as
                    // ready.
                    videoLoaded = true;
                    videoRequested = false;
                    if (nextClicked) {  // 点击过“下一步”了
                        videoAd.show();
                    }
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onStimulateSuccess() {
                    LogUtils.log("AD", "onStimulateSuccess");
                }

                @Override
                public void onRewardFinish() {
                    // Reward, finish, close, show failure and a load failure after a tap all
                    // relabel the button through enableNextButton.
                    enableNextButton();
                }

                @Override
                public void onAdFailed(String msg) {
                    videoLoaded = false;
                    videoRequested = false;
                    if (nextClicked) {
                        enableNextButton();  // 视频广告加载失败
                    }
                }

                @Override
                public void onVideoFinish() {
                    enableNextButton();
                }

                @Override
                public void onAdShowed() {
                    ToastUtils.show(activity, "观看视频领现金");
                    showFloatTips();
                    // A shown video ends the retry window, so the next tap on the button confirms.
                    cancelCountDown();
                }

                @Override
                public void onAdShowFailed() {
                    videoLoaded = false;
                    videoRequested = false;
                    // A show failure also ends the window and frees the loader for another load.
                    timerFinished = true;
                    enableNextButton();
                }

                @Override
                public void onAdClosed() {
                    enableNextButton();
                    // Replays the coin animation once the video closes.
                    dialog1CoinNumView.animateNumbers();
                }
            });

        }
        if (!videoRequested) {
            videoRequested = true;
            videoAd.load();
        }
    }

    /**
     * Only relabels the button and sets a flag. What the next tap does still depends on
     * showVideoAd and timerFinished.
     */
    private void enableNextButton() {
        if (nextBtn != null) {
            nextBtn.setText("下一步");
        }
        nextStepReady = true;
    }

    /**
     * Adds a tip image with a top margin of 150 to the decor view of whichever activity is on top.
     * Any exception is swallowed.
     */
    private void showFloatTips() {
        try {
            // 在顶层页面的DecorView之上显示浮窗
            Activity activity = SceneAdManager.getTopActivity();
            if (activity != null && activity.getWindow() != null) {
                ViewGroup windowView = (ViewGroup) activity.getWindow().getDecorView();
                ImageView floatView = new ImageView(activity);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = 150;
                floatView.setLayoutParams(params);
                floatView.setImageResource(R.mipmap.video_ad_float_tips);
                windowView.addView(floatView);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 调用翻倍奖励
     */
    @SuppressLint("SetTextI18n")
    private void requestDoubleCoin() {
        // Without info there is nothing to double.
        if (dialogInfo == null) {
            return;
        }
        // The three ids are read once before the call, so both callbacks pass the same values to
        // CoinDoubleUtils.
        final String detailId = dialogInfo.getDoubleCoinDetailId();
        final String detailType = dialogInfo.getDoubleCoinDetailType();
        final String businessType = dialogInfo.getDoubleBusinessType();
        // The request is asynchronous. The UI below changes right away, and the result only
        // decides between clearDoubleParams and saveDoubleParams.
        JddApi.getInst().newUserCoinDoubleRequest(detailId, detailType, businessType, new OnResponseListener<NewUserRewardCoinDoubleResponse>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<NewUserRewardCoinDoubleResponse> response) {
                // Only a response whose data reports addStatus true counts as success and clears
                // the parameters. A null at any level, or a false status, saves them instead, the
                // same as a failed request.
                boolean success = false;
                if (response != null && response.get() != null && response.get().getData() != null) {
                    if (response.get().getData().getAddStatus()) { // 翻倍成功
                        success = true;
                        CoinDoubleUtils.clearDoubleParams();
                    }
                }
                if (!success) {
                    CoinDoubleUtils.saveDoubleParams(businessType, detailId, detailType);
                }
            }

            @Override
            public void onFailed(int what, Response<NewUserRewardCoinDoubleResponse> response) {
                CoinDoubleUtils.saveDoubleParams(businessType, detailId, detailType);
            }

            @Override
            public void onFinish(int what) {
            }
        });
        // Hides the double button and centers the coin number in its place.
        coinDoubleBtn2.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coinNumView2.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        coinNumView2.setLayoutParams(layoutParams);
        coinDoubleTipsTv2.setVisibility(View.VISIBLE);
        try {
            // Example: a coin string "50" is shown as "+100". A string that is not a number
            // throws, which is only logged, and the old number stays.
            coinNumView2.setText("+" + Integer.valueOf(dialogInfo.getCoin()) * 2);
            coinNumView2.animateNumbers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
