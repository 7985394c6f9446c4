/*
 * Opens the sign-in, coin, video and new-user reward screens from a route or JSON message, as the
 * app would. It runs their rewarded-video flows by advancing the main looper and checks what each
 * screen shows against the coin balance the server reports. Before each test an AccountServer
 * starts and a phone user logs in, so each balance read comes from that server. After each test
 * the server stops and the ObjectBox store closes. Screens are started through ARouter, whose
 * recorded intent is then built with Robolectric. Asynchronous results are awaited by pumping the
 * looper under a wall-clock limit.
 */
package com.obraren.jdd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.dialog.NewUserDialogActivity;
import com.obraren.jdd.entity.response.LogoutResponse;
import com.obraren.jdd.entity.response.MineInfoResponse;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.http.ServerUrls;
import com.obraren.jdd.utils.NewUserDialogUtils;
import com.obraren.jdd.utils.SpUtils;
import com.obraren.sceneadsdk.core.SceneAdManager;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.ImManager;

/**
 * The reward dialogs, opened as WebMessageHandler opens them, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardDialogsTest {
    /**
     * Recreated before each test and stopped after it.
     */
    private AccountServer server;

    @Before
    public void startServer() throws Exception {
        server = new AccountServer();
        // Logged in by phone as the login screen does: the app and the SDK keep the token.
        SceneAdManager.login(server.loginByPhone("13800000008").getAccessToken());
    }

    @After
    public void stopServer() {
        // The server is stopped before the store is closed. Each test leaves both released for the
        // next one.
        server.stop();
        AppContext.getInstance().getBoxStore().close();
    }

    /** Runs the main looper (and its clock) until the condition holds, at most 10 s. */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The bound is wall time. A condition that never holds ends the loop after about 10 s, and
        // the assertion below then fails with the given message.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // idleFor moves the paused looper's clock 100 ms each round, so delayed posts such as
            // countdowns fire without real waiting. The 10 ms sleep gives other threads time to
            // deliver server answers to the looper.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a time-out fails with the message instead of
        // passing silently.
        assertTrue(what, condition.getAsBoolean());
    }

    private long serverCoins() throws Exception {
        // The balance is read from the server, not from the screen, so a number a dialog merely
        // displays cannot pass for coins actually paid.
        Response<MineInfoResponse> mine = AccountServer.call(l -> JddApi.getInst().getMineUserInfo(l));
        return mine.get().getData().getUserCoin().getCoin();
    }

    /** Opens the screen the route starts, as ARouter does. */
    private static <T extends Activity> T openRoute(Class<T> type, Postcard postcard) {
        // As navigation() does, on the application of this test (ARouter keeps the first one).
        postcard.navigation(AppContext.getInstance());
        // navigation() on the application only records the start intent under Robolectric. The
        // test checks that the route resolved to the expected class, then builds that activity
        // from the same intent and its extras.
        Intent intent = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signDialogShowsSignedDaysAndTheDoubledReward() throws Exception {
        // Two sign-ins on one day: one day, paid once.
        JSONObject first = AccountServer.signIn();
        // The second sign-in's response becomes the dialog config, with reward set to the first
        // response's coinCount, so the dialog shows what the server paid.
        JSONObject config = AccountServer.signIn().put("reward", first.getInt("coinCount")).put("showDouble", true)
                .put("rewardUnit", "现金豆").put("fromTitle", "签到");
        SignAwardDialogActivity activity = openRoute(SignAwardDialogActivity.class,
                ARouter.getInstance().build("/web/signAwardDialogActivity").withString("config", config.toString()));

        // The title shows the reward of 20. After doubling it must read 40, and the server balance
        // must also be 40: 20 paid at sign-in plus 20 from the doubling.
        assertEquals("20", text(activity, R.id.tv_sign_award_dialog_title));
        ViewGroup days = activity.findViewById(R.id.ll_sign_7day_layout);
        assertEquals(7, days.getChildCount());
        int signedColor = ContextCompat.getColor(activity, R.color.reward_day_signed);
        int signed = 0;
        // Only the first six day cells are checked, counting the ones whose background has the
        // signed colour. Both sign-ins fell on one day, so exactly one counts.
        for (int i = 0; i < 6; i++) {
            GradientDrawable cell = (GradientDrawable) days.getChildAt(i).findViewById(R.id.rl_sing_layout_bg).getBackground();
            if (cell.getColor().getDefaultColor() == signedColor) {
                signed++;
            }
        }
        assertEquals(1, signed);

        View doubleButton = activity.findViewById(R.id.rl_sign_award_double_btn);
        // The double button stays hidden until the ad video has loaded.
        waitFor("the double button shows once the video is loaded", () -> doubleButton.getVisibility() == View.VISIBLE);
        doubleButton.performClick();
        waitFor("the reward is doubled after the video and the server's answer",
                () -> "40".equals(text(activity, R.id.tv_sign_award_dialog_title)));
        assertEquals(View.GONE, doubleButton.getVisibility());
        assertEquals(40, serverCoins());
    }

    @Test
    public void doublingBeforeTheDaysSigninIsRefused() throws Exception {
        // Built locally: no sign-in was made on the server, so the doubling request after the
        // video is refused.
        String config = "{\"reward\":50,\"signDay\":3,\"showDouble\":true}";
        SignAwardDialogActivity activity = openRoute(SignAwardDialogActivity.class,
                ARouter.getInstance().build("/web/signAwardDialogActivity").withString("config", config));
        View doubleButton = activity.findViewById(R.id.rl_sign_award_double_btn);
        waitFor("the double button shows once the video is loaded", () -> doubleButton.getVisibility() == View.VISIBLE);
        doubleButton.performClick();
        waitFor("the video ends", () -> doubleButton.getVisibility() == View.GONE);
        // A refusal changes nothing visible, so the looper runs for another 1.5 s of wall time to
        // let the server's answer arrive and be handled.
        long end = System.currentTimeMillis() + 1500;
        waitFor("the server answers", () -> System.currentTimeMillis() > end);

        // The title keeps the config's 50 and the server pays nothing.
        assertEquals("50", text(activity, R.id.tv_sign_award_dialog_title));
        assertEquals(0, serverCoins());
    }

    @Test
    public void closingTheSignDialogWithTheAdStateOnShowsTheFullScreenAd() throws Exception {
        SignAwardDialogActivity activity = openRoute(SignAwardDialogActivity.class,
                ARouter.getInstance().build("/web/signAwardDialogActivity").withString("config", "{\"reward\":20,\"signDay\":1}"));
        View close = activity.findViewById(R.id.iv_sign_award_dialog_close);
        // The close icon appears only when a countdown ends, which waitFor's advancing clock
        // brings about.
        waitFor("the close button shows after the countdown", () -> close.getVisibility() == View.VISIBLE);
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing with the ad state on hides the dialog layout as INVISIBLE instead of finishing
        // the activity. The ad view is then the last child added to the content frame, and the
        // text of its first child is checked as shown.
        waitFor("the full-screen ad shows", () -> activity.findViewById(R.id.rl_sign_award_dialog_layout).getVisibility() == View.INVISIBLE);
        assertFalse(activity.isFinishing());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals("广告 14", ((TextView) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0)).getText().toString());
    }

    @Test
    public void coinDialogAddsTheServersExtraCoins() throws Exception {
        // Every field is a string. The tip line joins allCoin and exchangeMoney with "≈".
        String config = "{\"reward\":\"100\",\"allCoin\":\"9980\",\"exchangeMoney\":\"1.00元\",\"btnContent\":\"看视频再领\","
                + "\"autoAddVideoAward\":true}";
        CoinAwardDialogActivity activity = openRoute(CoinAwardDialogActivity.class,
                ARouter.getInstance().build("/web/CoinAwardDialogActivity").withString("config", config));
        assertEquals("9980≈1.00元", text(activity, R.id.tv_coin_award_dialog_content_tip));

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_coin_award_dialog_get_coin_btn).performClick();
        // Six seconds of looper time for the video flow before the server's answer is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        waitFor("the extra coins come from the server after the video",
                () -> "10010≈1.00元".equals(text(activity, R.id.tv_coin_award_dialog_content_tip)));
        assertEquals("30", text(activity, R.id.tv_coin_award_dialog_title));
        assertEquals(30, serverCoins());
    }

    @Test
    public void coinDialogOfALoggedOutUserGetsNoCoins() throws Exception {
        // Logged out on the server first, so the later reward claim is refused with a toast and
        // the tip stays at 9980.
        AccountServer.<LogoutResponse>call(l -> JddApi.getInst().logout(ServerUrls.CODE_10002, l));
        String config = "{\"reward\":\"100\",\"allCoin\":\"9980\",\"exchangeMoney\":\"1.00元\",\"autoAddVideoAward\":true}";
        CoinAwardDialogActivity activity = openRoute(CoinAwardDialogActivity.class,
                ARouter.getInstance().build("/web/CoinAwardDialogActivity").withString("config", config));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_coin_award_dialog_get_coin_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        waitFor("the refusal shows", () -> "奖励领取失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("9980≈1.00元", text(activity, R.id.tv_coin_award_dialog_content_tip));
    }

    @Test
    public void coinDialogWithEmptyConfigOpens() {
        // An empty config string must still open the dialog with its default labels. The button
        // then only finishes the screen.
        CoinAwardDialogActivity activity = openRoute(CoinAwardDialogActivity.class,
                ARouter.getInstance().build("/web/CoinAwardDialogActivity").withString("config", ""));
        assertEquals("我的现金豆:", text(activity, R.id.tv_coin_award_dialog_content_title));
        activity.findViewById(R.id.tv_coin_award_dialog_get_coin_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoDialogRewardReachesTheUsersCoins() throws Exception {
        // Seeds the balance that the my-coins line shows. The route extras carry a reward of 50
        // for the dialog.
        ImManager.updateCoin(12345);
        VideoDialogRewardActivity activity = openRoute(VideoDialogRewardActivity.class,
                ARouter.getInstance().build("/web/videoDialogActivity").withInt("rewardCoin", 50)
                        .withInt("coinId", 7).withInt("coinCode", 1).withInt("coinType", 2)
                        .withString("windowName", "幸运金币").withBoolean("stepType", false));
        assertEquals("50", text(activity, R.id.tv_award_coin));
        assertTrue(text(activity, R.id.tv_my_coins).endsWith("12345≈1.23元"));

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ll_get_reward_btn).performClick();
        // The activity finishes only once the server has taken the reward, so the balance read
        // next is 50.
        waitFor("the dialog closes once the server has the reward", activity::isFinishing);
        assertEquals(50, serverCoins());
    }

    @Test
    public void newUserDialogWalksItsStepsAndKeepsAFailedDoubling() throws Exception {
        // A message in the shape showDialogFromJson reads, carrying the doubling parameters the
        // dialog sends after the video.
        JSONObject message = new JSONObject("{\"type\":\"signInDialog\",\"param\":{\"reward\":\"50\",\"rmb\":\"0.3\","
                + "\"doubleBusinessType\":\"10036\",\"doubleCoinDetailId\":\"c-unknown\",\"doubleCoinDetailType\":\"1\"}}");
        NewUserDialogUtils.showDialogFromJson(AppContext.getInstance(), message);
        Intent intent = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        ActivityController<NewUserDialogActivity> controller =
                Robolectric.buildActivity(NewUserDialogActivity.class, intent).setup();
        FragmentActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // The activity holds one fragment at a time, so index 0 is the step now on screen, here
        // step 2.
        View step2 = activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(View.VISIBLE, step2.findViewById(R.id.content_layout2).getVisibility());
        step2.findViewById(R.id.coin_double_btn2).performClick();
        // The doubling request saves its business type and coin detail id in SpUtils. A non-empty
        // key shows the request was made with the message's "c-unknown".
        waitFor("the doubling asks the server after the video",
                () -> !TextUtils.isEmpty(SpUtils.getString("spbusinessType")));
        assertEquals("c-unknown", SpUtils.getString("spcoinDetailId"));
        // "+100" is twice the reward of 50. The test expects it to show for this detail id.
        waitFor("the doubled coins show", () -> "+100".equals(((TextView) step2.findViewById(R.id.coin_num_tv2)).getText().toString()));

        step2.findViewById(R.id.next_btn2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After next, index 0 is the step 3 fragment, showing the message's rmb of "0.3".
        View step3 = activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(View.VISIBLE, step3.findViewById(R.id.content_layout3).getVisibility());
        assertEquals("0.3", ((TextView) step3.findViewById(R.id.money_num_tv3)).getText().toString());
        step3.findViewById(R.id.next_btn3).performClick();
        // The last step's next button finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
