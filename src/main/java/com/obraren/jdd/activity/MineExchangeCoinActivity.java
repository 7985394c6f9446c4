/*
 * Shows the user's coin total, today's reward and withdrawable balance on a screen reachable by
 * router path. When the user is logged in and holds at least 10000 coins, it opens the withdraw
 * page. The figures start at zero. They are filled by UserInfoEvent and WithdrawEvent, which
 * EventBus delivers on the main thread after initView requests user info. Both event handlers set
 * currentCoin, and both the withdraw button's background and handleWithdraw read it. If the
 * withdraw button starts a login, onResume notices when it completes and then opens the withdraw
 * page.
 */
package com.obraren.jdd.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.sceneadsdk.coin.data.CoinBean;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.core.SceneAdManager;
import com.obraren.sceneadsdk.withdraw.data.WithdrawBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ToastUtils;
import unnamed.RewardUnitUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.UserInfoEvent;
import unnamed.UserInfoLoader;
import unnamed.WithdrawEvent;
import unnamed.WithdrawPage;

@Route(path = "/com/MineExchangeDialogActivity")
public class MineExchangeCoinActivity extends BaseActivity {
    /**
     * Minimum coin count for the active button background and for opening the withdraw page. For
     * example, 9999 fails and 10000 passes.
     */
    private static final int exchangeThreshold = 10000;
    /**
     * The login state as last recorded. onResume compares it with the live state to detect a login
     * that finished while this screen was away.
     */
    private boolean isLoggedIn;
    /**
     * Lets onResume skip its login check on the first resume after initView.
     */
    private boolean firstResume = true;
    private int currentCoin;
    @Autowired
    boolean hasOneRmbExchange;

    @BindView(R.id.mine_withdraw_total_coin_tv)
    TextView mTotalCoinTv;
    @BindView(R.id.mine_withdraw_today_reward_tv)
    TextView mTodayRewardTv;
    @BindView(R.id.mine_withdraw_dialog_can_withdraw_tv)
    TextView mCanWithdrawTv;
    @BindView(R.id.mine_withdraw_dialog_withdraw_btn)
    View mWithDrawBtn;
    @BindView(R.id.withdraw_dialog_my_coin_title)
    TextView mMyCoinTv;

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected String getSensorTitle() {
        return "兑换弹窗";
    }

    @Override
    protected String getSensorEventId() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_exchange_coin_dialog;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Injection must come before initCoinViews, because setTodayReward reads hasOneRmbExchange
        // to choose its text.
        ARouter.getInstance().inject(this);
        isLoggedIn = SceneAdManager.hasLogin();
        initCoinViews();
        // Registered before the request so that events posted in reply reach the handlers.
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        loadCoinInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: a logged-out user taps withdraw, so handleWithdraw stores false and starts the
        // login. On return hasLogin() is true while isLoggedIn is false, so the withdraw page
        // opens once. This path does not check the coin threshold.
        if (!firstResume && SceneAdManager.hasLogin() && !isLoggedIn) {
            isLoggedIn = true;
            showWithdrawPage();
        }
        firstResume = false;
    }

    private void initCoinViews() {
        RewardUnitUtils.applyUnit(mMyCoinTv);
        setTodayReward(0);
        setCanWithdrawText("0");
    }

    private void loadCoinInfo() {
        UserInfoLoader.getInstance(getApplicationContext()).requestUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinEvent(UserInfoEvent event) {
        if (null == event) {
            return;
        }
        // Only what == 2 updates the views. Other values are ignored.
        switch (event.getWhat()) {
            case 2:
                UserInfoBean userInfoBean = event.getData();
                if (userInfoBean != null) {
                    CoinBean coinBean = userInfoBean.getUserCoin();
                    if (coinBean != null) {
                        currentCoin = coinBean.getCoin();
                        setTotalCoin(currentCoin);
                        setTodayReward(coinBean.getTodayCoin());
                    }
                    // The balance is shown even when the coin data is null.
                    setCanWithdrawText(String.valueOf(userInfoBean.getBalance()));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWithdrawEvent(WithdrawEvent event) {
        if (null == event) {
            return;
        }
        switch (event.getWhat()) {
            case 2:
                WithdrawBean withdrawBean = event.getData();
                if (withdrawBean != null) {
                    // The remaining coin count replaces currentCoin, so the button background
                    // follows the withdraw result.
                    currentCoin = withdrawBean.getRemainderCoin();
                    setTotalCoin(currentCoin);
                    setCanWithdrawText(String.valueOf(withdrawBean.getExtractableMoney()));
                }
                break;
        }
    }

    private void setTodayReward(int reward) {
        // With the flag set, a fixed rate text is shown and reward is ignored. Otherwise the
        // REWARD_UNIT token goes through RewardUnitUtils.replaceUnit before %d is filled with
        // reward.
        if (hasOneRmbExchange) {
            mTodayRewardTv.setText("10000现金豆=1元");
        } else {
            String todayRewardStr = "今日REWARD_UNIT %d";
            String stringFormat = RewardUnitUtils.replaceUnit(todayRewardStr);
            mTodayRewardTv.setText(String.format(stringFormat, reward));
        }
    }

    private void setCanWithdrawText(String canWithdraw) {
        if (mCanWithdrawTv != null) {
            String canWithdrawText = getApplicationContext().getResources().getString(R.string.sceneadsdk_withdraw_dialog_can_withdraw_text);
            String content = String.format(canWithdrawText, canWithdraw);
            SpannableString sp = new SpannableString(content);
            // Only the first character of the formatted text is set to 24dip. The rest keeps the
            // view's text size.
            sp.setSpan(new AbsoluteSizeSpan(24, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCanWithdrawTv.setText(sp);
        }
    }

    private void setTotalCoin(int totalCoin) {
        if (mTotalCoinTv != null) {
            mTotalCoinTv.setText(String.valueOf(totalCoin));
        }
        if (mWithDrawBtn != null) {
            // This reads currentCoin, not the totalCoin argument. Both callers assign currentCoin
            // first, so the two values match.
            if (currentCoin >= exchangeThreshold) {
                mWithDrawBtn.setBackgroundResource(R.drawable.bg_ffd319_to_ff7800_round_radius_shape);
            } else {
                mWithDrawBtn.setBackgroundResource(R.drawable.sceneadsdk_withdraw_dialog_disable);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations suppresses the closing transition.
        overridePendingTransition(0, 0);
    }

    @OnClick({R.id.mine_withdraw_dialog_close_btn, R.id.mine_withdraw_dialog_withdraw_btn})
    public void onClose(View view) {
        int id = view.getId();
        // One handler serves both buttons, which are told apart by view id.
        if (id == R.id.mine_withdraw_dialog_close_btn) {
            MineExchangeCoinActivity.this.finish();
        }
        if (id == R.id.mine_withdraw_dialog_withdraw_btn) {
            handleWithdraw();
        }
    }

    private void handleWithdraw() {
        // Refreshes isLoggedIn so that onResume can detect when the login started below completes.
        isLoggedIn = SceneAdManager.hasLogin();
        if (isLoggedIn) {
            if (currentCoin >= exchangeThreshold) {
                showWithdrawPage();
            } else {
                // The toast text takes the unit name from RewardUnitUtils and the 10000 threshold.
                ToastUtils.make(this, String.format("%s只能兑换%d的倍数",
                        RewardUnitUtils.getUnit(), exchangeThreshold), Toast.LENGTH_SHORT).show();
            }
        } else {
            SceneAdManager.login();
        }
    }

    private void showWithdrawPage() {
        WithdrawPage.with(MineExchangeCoinActivity.this).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
