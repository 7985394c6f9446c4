package com.obraren.jdd.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineExchangeCoinTest {
    private AccountServer server;

    @Before
    public void startServer() throws Exception {
        server = new AccountServer();
    }

    @After
    public void stop() {
        server.stop();
        AppContext.getInstance().getBoxStore().close();
    }

    @Test
    public void exchangeIsRefusedBelowTenThousandCoins() throws Exception {
        // Log in with QQ on the login hub.
        PackageInfo qq = new PackageInfo();
        qq.packageName = SHARE_MEDIA.QQ.getAppPackage();
        shadowOf(AppContext.getInstance().getPackageManager()).installPackage(qq);
        // Logged out, 立即兑换 opens the login screen.
        MineExchangeCoinActivity loggedOut = Robolectric.buildActivity(MineExchangeCoinActivity.class).setup().get();
        loggedOut.findViewById(R.id.mine_withdraw_dialog_withdraw_btn).performClick();
        Intent toLogin = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertEquals(LoginWeixinActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginWeixinActivity login = Robolectric.buildActivity(LoginWeixinActivity.class, toLogin).setup().get();
        login.findViewById(R.id.tv_login_qq).performClick();
        AccountServer.await("QQ logs in", () -> AppContext.getInstance().isLoggedIn());

        ARouter.getInstance().build("/com/MineExchangeDialogActivity").navigation(AppContext.getInstance());
        Intent intent = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        MineExchangeCoinActivity activity = Robolectric.buildActivity(MineExchangeCoinActivity.class, intent).setup().get();
        TextView coins = activity.findViewById(R.id.mine_withdraw_total_coin_tv);
        TextView today = activity.findViewById(R.id.mine_withdraw_today_reward_tv);
        AccountServer.await("the coins load", () -> "今日现金豆 0".equals(today.getText().toString())
                && "0".equals(coins.getText().toString()) && ShadowToast.shownToastCount() == 0);

        activity.findViewById(R.id.mine_withdraw_dialog_withdraw_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("现金豆只能兑换10000的倍数", ShadowToast.getTextOfLatestToast());
    }
}
