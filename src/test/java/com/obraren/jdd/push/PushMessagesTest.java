/*
 * Follows push messages from arrival to the screen they open. A payload given to
 * GetuiIntentService or PushMessageHandler is stored as a Message and posted as a notification.
 * Its tap goes through NotificationClickReceiver and PushFilterActivity to a new intent for the
 * open MainActivity, which switches tab or starts the named screen and marks the message read.
 * Other tests cover PushManager2 after release, a payload without send time, the
 * PushFilterNewActivity and OppoPushActivity routes, and messages from the SDK web page.
 * Robolectric does not fire PendingIntents, so the tests hand the saved intents on by hand.
 */
package com.obraren.jdd.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.activity.AccountServer;
import com.obraren.jdd.activity.CommonH5Activity;
import com.obraren.jdd.activity.JddCommonWebViewActivity;
import com.obraren.jdd.activity.MainActivity;
import com.obraren.jdd.activity.MessageCenterActivity;
import com.obraren.jdd.activity.PushFilterActivity;
import com.obraren.jdd.activity.PushFilterNewActivity;
import com.obraren.jdd.activity.TallyActivity;
import com.obraren.jdd.activity.TallyActivityTest;
import com.obraren.jdd.entity.objectbox.Message;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import com.obraren.jdd.fragment.ChartFragment;
import com.obraren.jdd.fragment.SceneSdkWebFragment;
import com.obraren.jdd.fragment.SignFragment;
import com.obraren.jdd.http.ServerUrls;
import com.obraren.jdd.service.GetuiIntentService;
import com.obraren.jdd.service.revicer.NotificationClickReceiver;
import com.obraren.jdd.step.StepPreferences;
import com.obraren.jdd.utils.NotificationHelper;
import com.obraren.sceneadsdk.web.SceneWebFragment;
import com.obraren.stepaward.push.OppoPushActivity;
import com.obraren.stepaward.push.PushManager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.EnvironmentConfig;
import unnamed.PushMessageHandler;

/** Push messages from arrival to the screen they open, and the SDK web page's messages. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    private AccountServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        // A local AccountServer runs for every test, and default categories are seeded so the main
        // screen and the tally screen have data.
        server = new AccountServer();
        app = AppContext.getInstance();
        ObjectBoxHelper.insertDefaultCategory(app.getResources());
    }

    @After
    public void stop() {
        server.stop();
        AppContext.getInstance().getBoxStore().close();
    }

    /**
     * Advances the main looper 100 ms at a time and sleeps 10 ms of real time in each round, so
     * background threads can post their results. For example, settle(300) makes three rounds.
     */
    private static void settle(int millis) throws InterruptedException {
        for (int t = 0; t < millis; t += 100) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Waits until the bill tab is visible, checking after each settle(100) for at most 50 rounds,
     * then settles 200 ms more for the tab contents.
     */
    private static ActivityController<MainActivity> openMain() throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 50 && main.get().findViewById(R.id.ll_main_tab_bill).getVisibility() != View.VISIBLE; i++) {
            settle(100);
        }
        settle(200);
        return main;
    }

    /**
     * Scans every stored message for the given id and returns null when none matches.
     */
    private static Message stored(String messageId) {
        for (Message message : ObjectBoxHelper.getAllMessages()) {
            if (message.getMessageId().equals(messageId)) {
                return message;
            }
        }
        return null;
    }

    /**
     * Returns the first fragment that is neither hidden nor lacking a view, which is taken as the
     * tab on screen.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void aMessageDeliveredThroughGetuiIsStoredShownAndItsTapOpensTheSignTabAndReadsIt() throws Exception {
        // No screen is open: Getui's process starts the app's intent service with the message.
        String payload = "{\"pass_through\":0,\"title\":\"签到提醒\",\"content\":\"今天还没签到\",\"server_id\":\"s1\","
                + "\"send_time\":\"1700000000000\",\"responseType\":2,"
                + "\"responseParams\":{\"launch\":\"jdd_app\",\"launchParams\":{\"appUrl\":\"CachSignIn\"}}}";
        // The payload goes in as UTF-8 bytes under "payload", with a separate "messageid". The
        // stored message is later found by the payload's server_id, "s1".
        Intent delivery = new Intent(app, GetuiIntentService.class)
                .putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)).putExtra("messageid", "g1");
        // create followed by startCommand runs the service's handling on the test thread, so the
        // message is stored before the next line.
        Robolectric.buildService(GetuiIntentService.class, delivery).create().startCommand(0, 1);

        Message message = stored("s1");
        assertNotNull(message);
        // The send_time string becomes the timestamp, the appUrl becomes the redirect URL, and the
        // new message starts unread.
        assertEquals(1700000000000L, message.getTimestamp());
        assertEquals("CachSignIn", message.getRedirectUrl());
        assertFalse(message.isRead());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = null;
        // Of all posted notifications, keeps the last one whose content intent targets
        // NotificationClickReceiver.
        for (Notification posted : shadowOf(manager).getAllNotifications()) {
            Intent saved = shadowOf(posted.contentIntent).getSavedIntent();
            if (saved.getComponent() != null && NotificationClickReceiver.class.getName().equals(saved.getComponent().getClassName())) {
                tap = saved;
            }
        }
        assertNotNull("no push notification", tap);

        // The user has the app open on the charts tab and taps the notification.
        ActivityController<MainActivity> main = openMain();
        // The chart tab is opened first, so switching to the sign tab proves the tap did it.
        main.get().findViewById(R.id.ll_main_tab_chart).performClick();
        settle(300);
        assertTrue(String.valueOf(shown(main.get())), shown(main.get()) instanceof ChartFragment);
        // Cleared so that the next started activity read below is the one caused by the tap.
        shadowOf(app).clearNextStartedActivities();
        new NotificationClickReceiver().onReceive(app, tap);
        Intent filter = shadowOf(app).getNextStartedActivity();
        assertEquals(PushFilterActivity.class.getName(), filter.getComponent().getClassName());
        Robolectric.buildActivity(PushFilterActivity.class, filter).setup();
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // The forwarded intent reaches the running MainActivity as a new intent, not as a second
        // activity.
        main.newIntent(toMain);
        settle(300);
        assertTrue(String.valueOf(shown(main.get())), shown(main.get()) instanceof SignFragment);
        // Marking read happens while the tap is handled, not when the message is stored.
        assertTrue(stored("s1").isRead());

        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = center.findViewById(R.id.rv_message_center);
        // The list is measured and laid out so the RecyclerView binds its rows before their texts
        // are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        List<String> texts = TallyActivityTest.texts(list, new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("签到提醒"));
    }

    @Test
    public void aMessageThatArrivesWhileTheAppIsOpenIsReadWhenItsNotificationIsTapped() throws Exception {
        ActivityController<MainActivity> main = openMain();
        String payload = "{\"pass_through\":0,\"title\":\"记账提醒\",\"content\":\"看看本月\",\"server_id\":\"s3\","
                + "\"responseType\":2,\"responseParams\":{\"launch\":\"jdd_app\",\"launchParams\":{\"appUrl\":\"BillAction\"}}}";
        // The handler is called directly while the app is open, and this test posts only one
        // notification, so the first one is its own.
        PushMessageHandler.handlePushMessage(app, payload.getBytes(StandardCharsets.UTF_8), "t3");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();

        shadowOf(app).clearNextStartedActivities();
        new NotificationClickReceiver().onReceive(app, tap);
        Robolectric.buildActivity(PushFilterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        main.newIntent(shadowOf(app).getNextStartedActivity());
        settle(300);
        // BillAction makes MainActivity start TallyActivity for a result.
        assertEquals(TallyActivity.class.getName(), shadowOf(main.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(stored("s3").isRead());
    }

    @Test
    public void theSdkPushManagerWorksAgainAfterReleaseAndPostsOnTheAppsChannelToTheAppOnly() {
        // Releasing and fetching again must still give a working instance.
        PushManager2.getInstance(app).release();
        PushManager2 push = PushManager2.getInstance(app);
        // p1 is unknown before it is shown.
        assertFalse(push.hasServerMessage("p1"));
        push.showNotification("活动", "看看", "", 0, "p1");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        // The SDK notification uses the app's channel, which now exists, and its content intent is
        // limited to the app's package.
        assertEquals(NotificationHelper.CHANNEL_ID, posted.getChannelId());
        assertNotNull(manager.getNotificationChannel(NotificationHelper.CHANNEL_ID));
        assertEquals(app.getPackageName(), shadowOf(posted.contentIntent).getSavedIntent().getPackage());
    }

    @Test
    public void aPayloadWithoutSendTimeIsStillStored() {
        String payload = "{\"pass_through\":1,\"title\":\"活动\",\"content\":\"看看\",\"server_id\":\"s2\",\"responseType\":1,"
                + "\"responseParams\":{\"launch\":\"app_browser\",\"launchParams\":{\"htmlUrl\":\"http://127.0.0.1:1/a.html\"}}}";
        // Taken before handling, so a timestamp filled in while handling is at least this value.
        long before = System.currentTimeMillis();
        PushMessageHandler.handlePushMessage(app, payload.getBytes(StandardCharsets.UTF_8), "t2");
        Message message = stored("s2");
        assertNotNull(message);
        assertTrue(message.getTimestamp() >= before);
        // For an app_browser launch, the htmlUrl is stored as the redirect URL.
        assertEquals("http://127.0.0.1:1/a.html", message.getRedirectUrl());
    }

    @Test
    public void aNewFormatPayloadOpensTheWebPageItNames() throws Exception {
        ActivityController<MainActivity> main = openMain();
        shadowOf(app).clearNextStartedActivities();
        // The launch JSON is passed under KEY_PUSH_RESPONSE with its messageId, as a new-format
        // tap would deliver it.
        Intent intent = new Intent(app, PushFilterNewActivity.class)
                .putExtra("KEY_PUSH_RESPONSE", "{\"launch\":\"app_browser\",\"launchParams\":{\"htmlUrl\":\"http://127.0.0.1:1/news.html\"}}")
                .putExtra("messageId", "n1");
        Robolectric.buildActivity(PushFilterNewActivity.class, intent).setup();
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        main.newIntent(toMain);
        settle(200);
        // The app_browser launch makes MainActivity start CommonH5Activity for a result, with the
        // URL in common_h5_url.
        Intent page = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(CommonH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/news.html", page.getStringExtra("common_h5_url"));
    }

    @Test
    public void anOppoTapOfType2ReachesPushFilterNewActivity() {
        String json = "{\"launch\":\"jdd_app\",\"launchParams\":{\"appUrl\":\"BillAction\"}}";
        // A type of "2" forwards the path JSON unchanged to PushFilterNewActivity as
        // KEY_PUSH_RESPONSE.
        Intent intent = new Intent(app, OppoPushActivity.class).putExtra("type", "2").putExtra("path", json);
        Robolectric.buildActivity(OppoPushActivity.class, intent).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PushFilterNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(json, next.getStringExtra("KEY_PUSH_RESPONSE"));
    }

    @Test
    public void theServedWebTabShowsItsPageAndItsMessagesReachTheApp() throws Exception {
        MainActivity main = openMain().get();
        // The bill tab is a SceneSdkWebFragment whose first child is the SDK's SceneWebFragment,
        // loading files/discover.html on the API server.
        main.findViewById(R.id.ll_main_tab_bill).performClick();
        settle(300);
        Fragment tab = shown(main);
        assertTrue(String.valueOf(tab), tab instanceof SceneSdkWebFragment);
        SceneWebFragment web = (SceneWebFragment) tab.getChildFragmentManager().getFragments().get(0);
        assertEquals(EnvironmentConfig.getApiServer(app, null) + "files/discover.html", shadowOf((WebView) web.getView()).getLastLoadedUrl());

        // The page asks for the app's own step count: WebMessageHandler posts it to the tab's fragment, which keeps it.
        assertTrue(web.onPageMessage("{\"type\":\"ownerJumpProtocol\",\"param\":{\"type\":\"stepType\",\"useSystemCount\":false}}"));
        // useSystemCount false is stored as step type 1.
        assertEquals(1, StepPreferences.getStepType(app));
    }

    @Test
    public void aWithdrawMessageFromTheSdkPageOpensTheWallet() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Hosted alone in a bare activity. The loop keeps the last SceneWebFragment among the
        // children.
        SceneSdkWebFragment page = SceneSdkWebFragment.newInstance("http://127.0.0.1:1/sign.html");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        SceneWebFragment web = null;
        for (Fragment child : page.getChildFragmentManager().getFragments()) {
            if (child instanceof SceneWebFragment) {
                web = (SceneWebFragment) child;
            }
        }
        assertNotNull(web);

        // A withdraw message is accepted and makes the host start JddCommonWebViewActivity for a
        // result with the wallet home URL.
        assertTrue(web.onPageMessage("{\"type\":\"withdraw\",\"param\":{\"from\":\"finish3countSign\"}}"));
        Intent wallet = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(JddCommonWebViewActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals(ServerUrls.getWalletHomeUrl(), wallet.getStringExtra("htmlUrl"));
    }
}
