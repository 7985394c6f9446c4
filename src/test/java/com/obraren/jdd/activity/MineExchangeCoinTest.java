/*
 * Robolectric tests of the coin exchange screen against an AccountServer whose video reward is
 * raised to 10000 coins. Each test logs a new user in with QQ through the login hub, which the
 * exchange button opens while logged out. The tests check four things: a user with 0 coins is
 * refused locally; pausing and resuming the screen posts no WithdrawEvent; one video reward
 * followed by a withdrawal drops the total to 0 while today's reward stays 10000; and a withdrawal
 * tapped before login shows the server's refusal once the screen resumes.
 */
package com.obraren.jdd.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.http.JddApi;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.WithdrawEvent;



@RunWith(RobolectricTestRunner.class)
public class MineExchangeCoinTest {
    private AccountServer server;

    @Before
    public void startServer() throws Exception {
        // A video reward of 10000 coins, so that a user can reach a withdrawal.
        server = new AccountServer(AccountServer.config("\"videoRewardCoin\": 50", "\"videoRewardCoin\": 10000"));
    }

    @After
    public void stop() {
        server.stop();
        AppContext.getInstance().getBoxStore().close();
    }

    /** Logs in with QQ on the login hub. */
    private static void loginWithQq() throws Exception {
        // Registers a package under SHARE_MEDIA.QQ's package name, so the login hub finds QQ
        // installed.
        PackageInfo qq = new PackageInfo();
        qq.packageName = SHARE_MEDIA.QQ.getAppPackage();
        shadowOf(AppContext.getInstance().getPackageManager()).installPackage(qq);
        // Logged out, 立即兑换 opens the login screen.
        MineExchangeCoinActivity loggedOut = Robolectric.buildActivity(MineExchangeCoinActivity.class).setup().get();
        // The start this click makes is recorded on AppContext's shadow, where the next line reads
        // it.
        loggedOut.findViewById(R.id.mine_withdraw_dialog_withdraw_btn).performClick();
        Intent toLogin = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertEquals(LoginWeixinActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginWeixinActivity login = Robolectric.buildActivity(LoginWeixinActivity.class, toLogin).setup().get();
        login.findViewById(R.id.tv_login_qq).performClick();
        // Login is complete once AppContext reports a logged-in user.
        AccountServer.await("QQ logs in", () -> AppContext.getInstance().isLoggedIn());
    }

    private static ActivityController<MineExchangeCoinActivity> openExchange() {
        // Routes with AppContext as the caller so the intent can be read from its shadow. The
        // controller is returned so tests can drive the screen's lifecycle.
        ARouter.getInstance().build("/com/MineExchangeDialogActivity").navigation(AppContext.getInstance());
        Intent intent = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        return Robolectric.buildActivity(MineExchangeCoinActivity.class, intent).setup();
    }

    private static String text(MineExchangeCoinActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void exchangeIsRefusedBelowTenThousandCoins() throws Exception {
        loginWithQq();
        MineExchangeCoinActivity activity = openExchange().get();
        AccountServer.await("the coins load", () -> "今日现金豆 0".equals(text(activity, R.id.mine_withdraw_today_reward_tv))
                && "0".equals(text(activity, R.id.mine_withdraw_total_coin_tv)) && ShadowToast.shownToastCount() == 0);

        activity.findViewById(R.id.mine_withdraw_dialog_withdraw_btn).performClick();
        ShadowLooper.idleMainLooper();
        // 0 coins fails the exchange rule named in the toast: only multiples of 10000 are
        // accepted.
        assertEquals("现金豆只能兑换10000的倍数", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Counts the WithdrawEvents that reach this test while it is registered on the default
     * EventBus.
     */
    private int withdrawals;

    /**
     * EventBus calls this for each WithdrawEvent posted while the test is registered.
     */
    @Subscribe
    public void onWithdrawEvent(WithdrawEvent event) {
        withdrawals++;
    }

    @Test
    public void comingBackToTheScreenOpensNoWithdrawal() throws Exception {
        loginWithQq();
        ActivityController<MineExchangeCoinActivity> controller = openExchange();
        // The test is registered only around pause and resume, so only events caused by returning
        // to the screen are counted.
        EventBus.getDefault().register(this);
        controller.pause().resume();
        EventBus.getDefault().unregister(this);
        assertEquals(0, withdrawals);
    }

    @Test
    public void aWithdrawalOfTenThousandCoinsDeductsThem() throws Exception {
        loginWithQq();
        // One video reward request made through AccountServer.call; with the configured reward it
        // gives the user 10000 coins.
        AccountServer.<String>call(l -> JddApi.getInst().loadVideoReward(0, 0, 0, l));
        MineExchangeCoinActivity activity = openExchange().get();
        AccountServer.await("the coins load", () -> "10000".equals(text(activity, R.id.mine_withdraw_total_coin_tv)));

        activity.findViewById(R.id.mine_withdraw_dialog_withdraw_btn).performClick();
        AccountServer.await("the server deducts the coins", () -> "0".equals(text(activity, R.id.mine_withdraw_total_coin_tv)));
        // A fresh screen loads from the server again: today's reward still reads 10000, while the
        // total stays 0.
        MineExchangeCoinActivity again = openExchange().get();
        AccountServer.await("the server keeps the rest", () -> "今日现金豆 10000".equals(text(again, R.id.mine_withdraw_today_reward_tv)));
        assertEquals("0", text(again, R.id.mine_withdraw_total_coin_tv));
    }

    @Test
    public void aWithdrawalAfterLoggingInWithFewCoinsShowsTheServersRefusal() throws Exception {
        // The screen is opened and tapped while logged out; loginWithQq then logs in on a second
        // exchange screen.
        ActivityController<MineExchangeCoinActivity> controller = openExchange();
        controller.get().findViewById(R.id.mine_withdraw_dialog_withdraw_btn).performClick();
        loginWithQq();
        // Back from the login, the screen opens the withdrawal.
        controller.pause().resume();
        // The new QQ user has fewer than 10000 coins, so the refusal text comes from the server's
        // reply.
        AccountServer.await("the server's refusal shows", () -> "现金豆不足10000，还不能提现".equals(ShadowToast.getTextOfLatestToast()));
    }
}
