/*
 * Robolectric tests of two login paths, each against an AccountServer created before every test
 * and stopped after it. The phone path checks the toast for a bad number and for a short code. It
 * also checks that the server holds an SMS code only for a valid number, that a wrong six-digit
 * code leaves the user logged out with the screen open, and that the sent code stores the user and
 * finishes the screen. The WeChat path registers a fake WeChat package, routes to
 * LoginWeixinActivity, and checks the stored union id and nickname. The BoxStore is closed after
 * each test.
 */
package com.obraren.jdd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import com.obraren.jdd.entity.objectbox.User;
import com.obraren.jdd.utils.SpUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Per-test server, queried through smsCode(phone) for the code it sent to a number. The result
     * is null when no code was sent.
     */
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

    /**
     * Clicks, then runs the work the click posted to the main looper, so a toast it shows is the
     * latest one at the next assertion.
     */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void phoneLoginWithTheServersCodeStoresTheUser() throws Exception {
        LoginPhoneActivity activity = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_login_phone_num);
        EditText code = activity.findViewById(R.id.et_login_phone_checkcode);

        phone.setText("12345");
        tap(activity.findViewById(R.id.tv_login_get_checkcode));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.smsCode("12345"));

        phone.setText("13800000010");
        tap(activity.findViewById(R.id.tv_login_get_checkcode));
        // The code and the countdown are awaited as conditions rather than asserted at once.
        AccountServer.await("an SMS code is sent", () -> server.smsCode("13800000010") != null);
        AccountServer.await("the countdown shows",
                () -> activity.findViewById(R.id.tv_login_checkcode_time).getVisibility() == View.VISIBLE);
        String sent = server.smsCode("13800000010");

        // A three-digit code is refused with the six-digit toast.
        code.setText("123");
        tap(activity.findViewById(R.id.btn_login_bind));
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());

        // Picks a six-digit code that differs from the sent one: "111111" if the server sent
        // "000000", otherwise "000000".
        code.setText(sent.equals("000000") ? "111111" : "000000");
        tap(activity.findViewById(R.id.btn_login_bind));
        AccountServer.await("the wrong code is refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppContext.getInstance().isLoggedIn());
        assertFalse(activity.isFinishing());

        code.setText(sent);
        tap(activity.findViewById(R.id.btn_login_bind));
        AccountServer.await("the code logs in", () -> AppContext.getInstance().isLoggedIn());
        User user = ObjectBoxHelper.getCurrentUser();
        // The expected nickname is built from the last four digits of 13800000010, giving "0010".
        assertEquals("用户0010", user.getNickname());
        // The stored user's id must match the one saved under "current_user_id".
        assertEquals(user.getUserId(), SpUtils.getString("current_user_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wechatLoginFromTheLoginHubLogsInANewUser() throws Exception {
        // Registers a package named after SHARE_MEDIA.WEIXIN's package in the shadow package
        // manager, so the login screen finds WeChat installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = SHARE_MEDIA.WEIXIN.getAppPackage();
        shadowOf(AppContext.getInstance().getPackageManager()).installPackage(wechat);

        // Where the screens' goToLogin() leads (ARouter keeps the context of its first init: hand it this run's).
        ARouter.getInstance().build("/web/LoginWeixinActivity").navigation(AppContext.getInstance());
        Intent intent = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertNotNull(intent);
        LoginWeixinActivity activity = Robolectric.buildActivity(LoginWeixinActivity.class, intent).setup().get();

        activity.findViewById(R.id.login_btn).performClick();
        // Checked straight after the click, without waiting, so the dialog must be showing while
        // the login is still running.
        assertTrue("the loading dialog shows while the login runs", ShadowDialog.getLatestDialog().isShowing());
        AccountServer.await("WeChat logs in", () -> AppContext.getInstance().isLoggedIn());
        User user = ObjectBoxHelper.getCurrentUser();
        // A WeChat login must leave a non-empty union id on the stored user.
        assertFalse(user.getWxUnionId().isEmpty());
        assertEquals("微信用户", user.getNickname());
        assertTrue(activity.isFinishing());
    }
}
