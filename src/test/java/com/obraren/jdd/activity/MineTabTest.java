/*
 * Robolectric tests of MainActivity's mine tab against an AccountServer. openMineTab builds a new
 * main screen, waits for the tab button's tag, taps it and returns the MineFragment's view. It
 * also stores the controller in a static field, so tests can pause, resume or destroy that screen.
 * The tests cover the logged-out and logged-in layouts and the coins from one reward. They also
 * cover a logout from settings updating the open tab, the sign-in days and icons, a phone login
 * followed by a resume, and main screens destroyed before a login or a new message. Each test
 * stops the server and closes the BoxStore.
 */
package com.obraren.jdd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import com.obraren.jdd.fragment.mine.MineFragment;
import com.obraren.jdd.http.JddApi;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The mine tab of the main screen against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private AccountServer server;
    /**
     * Overwritten by every call to openMineTab; it always holds the most recently built main
     * screen.
     */
    private static ActivityController<MainActivity> mainController;

    @Before
    public void startServer() throws Exception {
        server = new AccountServer();
    }

    @After
    public void stop() {
        server.stop();
        // Closes the store after the server, once each test ends.
        AppContext.getInstance().getBoxStore().close();
    }

    /** Logs in a new user through the WeChat login screen (the sign-in stand-in). */
    private static void login() throws Exception {
        // Registers a package under SHARE_MEDIA.WEIXIN's package name so the login screen finds
        // WeChat installed, then routes to that screen with AppContext as the caller and reads the
        // recorded intent.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = SHARE_MEDIA.WEIXIN.getAppPackage();
        shadowOf(AppContext.getInstance().getPackageManager()).installPackage(wechat);
        ARouter.getInstance().build("/web/LoginWeixinActivity").navigation(AppContext.getInstance());
        Intent intent = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        LoginWeixinActivity activity = Robolectric.buildActivity(LoginWeixinActivity.class, intent).setup().get();
        activity.findViewById(R.id.login_btn).performClick();
        AccountServer.await("WeChat logs in", () -> AppContext.getInstance().isLoggedIn());
    }

    /** Opens the main screen and taps its mine tab. */
    private static View openMineTab() throws Exception {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        // The mine tab is tapped only after its view carries a tag.
        AccountServer.await("the tabs arrive", () -> main.findViewById(R.id.rl_main_tab_mine).getTag() != null);
        main.findViewById(R.id.rl_main_tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        // Scans every fragment the manager holds; if several are MineFragments, the last one is
        // kept. assertNotNull fails the test if the tap added none.
        MineFragment mine = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                mine = (MineFragment) fragment;
            }
        }
        assertNotNull(mine);
        return mine.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A listener that ignores every callback, used where only the request's effect on the server
     * matters.
     */
    private static <T> OnResponseListener<T> ignore() {
        return new OnResponseListener<T>() {
            public void onStart(int what) { }
            public void onSucceed(int what, Response<T> response) { }
            public void onFailed(int what, Response<T> response) { }
            public void onFinish(int what) { }
        };
    }

    @Test
    public void showsTheLoggedOutLayoutThenTheUsersCoinsFromTheServer() throws Exception {
        View mine = openMineTab();
        assertEquals("点击登录", text(mine, R.id.tv_mine_username));
        assertEquals("登录后可同步账单", text(mine, R.id.iv_mine_login_please_tip));

        login();
        JddApi.getInst().loadVideoReward(0, 0, 0, ignore());
        // A new main screen is built so the tab is created with the user logged in.
        View loggedIn = openMineTab();
        AccountServer.await("the server's coins show", () -> "50".equals(text(loggedIn, R.id.tv_cash_beans)));
        assertEquals("微信用户", text(loggedIn, R.id.tv_mine_username));
        // The logged-in tip starts with a user id label instead of the logged-out prompt.
        assertTrue(text(loggedIn, R.id.iv_mine_login_please_tip).startsWith("用户ID:"));
    }

    @Test
    public void logoutFromSettingsReturnsTheTabToItsLoggedOutLayout() throws Exception {
        login();
        View mine = openMineTab();
        assertEquals("微信用户", text(mine, R.id.tv_mine_username));

        mine.findViewById(R.id.rl_mine_setting_center).performClick();
        Intent intent = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        settings.findViewById(R.id.tv_setting_logout).performClick();
        AccountServer.await("the user is logged out", () -> !AppContext.getInstance().isLoggedIn());
        // The tab opened before logout must switch to the logged-out layout without being opened
        // again.
        AccountServer.await("the tab shows the logged-out layout", () -> "点击登录".equals(text(mine, R.id.tv_mine_username)));
        assertEquals("登录后可同步账单", text(mine, R.id.iv_mine_login_please_tip));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theSigninStripShowsTheSignedDaysFromTheServer() throws Exception {
        login();
        // Two sign-ins on one day count one day.
        AccountServer.signIn();
        // The second call's reply is read for its "signDay" value.
        assertEquals(1, AccountServer.signIn().getInt("signDay"));
        View mine = openMineTab();
        ViewGroup days = mine.findViewById(R.id.mine_layout_signin_tablelayout);
        // Child 1 must read "1天" with the signed icon, and child 2 the unsigned icon.
        AccountServer.await("the days arrive", () -> "1天".equals(text(days.getChildAt(1), R.id.mine_layout_signin_item_name)));
        assertEquals(R.mipmap.ic_mine_signin_hassign, iconOf(days, 1));
        assertEquals(R.mipmap.ic_mine_signin_unsign, iconOf(days, 2));

        days.getChildAt(2).performClick();
        // Tapping an unsigned day starts MainActivity with "KEY_TO_SDK_SIGN" set to true.
        Intent intent = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("KEY_TO_SDK_SIGN", false));
    }

    /**
     * Returns the resource id that the day's icon drawable was created from, for comparison with
     * the mipmap ids.
     */
    private static int iconOf(ViewGroup days, int day) {
        ImageView icon = days.getChildAt(day).findViewById(R.id.mine_layout_signin_item_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Logs in by phone on the phone login screen with the code the server sent. */
    private void loginByPhone(String phone) throws Exception {
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone_num)).setText(phone);
        login.findViewById(R.id.tv_login_get_checkcode).performClick();
        AccountServer.await("an SMS code is sent", () -> server.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_login_phone_checkcode)).setText(server.smsCode(phone));
        login.findViewById(R.id.btn_login_bind).performClick();
        AccountServer.await("the code logs in", login::isFinishing);
    }

    @Test
    public void afterAPhoneLoginTheSigninStripShowsTheServersDays() throws Exception {
        View mine = openMineTab();
        View strip = mine.findViewById(R.id.view_mine_signin);
        // While logged out, the strip is expected to be hidden.
        AccountServer.await("logged out, the strip hides", () -> strip.getVisibility() == View.GONE);

        loginByPhone("13800000030");
        mainController.pause().resume(); // back from the login screen
        ViewGroup days = mine.findViewById(R.id.mine_layout_signin_tablelayout);
        AccountServer.await("the days arrive", () -> strip.getVisibility() == View.VISIBLE);
        assertEquals("1天", text(days.getChildAt(1), R.id.mine_layout_signin_item_name));
        assertEquals(R.mipmap.ic_mine_signin_unsign, iconOf(days, 1));
    }

    @Test
    public void relaunchAfterTheMainScreenWasDestroyedShowsTheUser() throws Exception {
        openMineTab();
        // The first main screen runs its whole teardown before the login, and a new one must then
        // show the logged-in user.
        mainController.pause().stop().destroy();
        login();
        View mine = openMineTab();
        AccountServer.await("the user shows", () -> "微信用户".equals(text(mine, R.id.tv_mine_username)));
    }

    @Test
    public void aMessageAfterTheMainScreenWasDestroyedReachesNoReleasedView() throws Exception {
        openMineTab();
        mainController.pause().stop().destroy();
        // The message is inserted only after the main screen has been destroyed.
        ObjectBoxHelper.insertToMessage("m1", "标题", "内容", 0, "", System.currentTimeMillis());
        // A subscription the tab left open would set the red dot of its released view here.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
