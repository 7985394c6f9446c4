/*
 * Follows the app from the launcher through consent to the main screen, then through main screen
 * features, against an AccountServer that also serves the tab configuration. Before each test the
 * server starts, the start screens' permissions are granted and the default categories are
 * inserted. After each test the server stops and the store closes. Screens are followed by taking
 * the next intent started on the application and building that activity. settle advances the main
 * looper in 100 ms steps with short real sleeps, so server answers arrive between steps. The
 * view-search and keypad helpers of TallyActivityTest are reused for the tab bar and bills.
 */
package com.obraren.jdd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.broadcast.ReminderReceiver;
import com.obraren.jdd.dialog.ExitCheckinReminderDialog;
import com.obraren.jdd.dialog.NotificationPromptDialog;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import com.obraren.jdd.fragment.BillFragment;
import com.obraren.jdd.fragment.ChartFragment;
import com.obraren.jdd.fragment.IdiomGameSdkFragment;
import com.obraren.jdd.fragment.QBGameSdkFragment;
import com.obraren.jdd.fragment.SceneSdkNewsFragment;
import com.obraren.jdd.fragment.SceneSdkWebFragment;
import com.obraren.jdd.fragment.SignFragment;
import com.obraren.jdd.fragment.mine.MineFragment;
import com.obraren.jdd.utils.AppSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;


/** The start path from the launcher and the main screen with the server's tab config. */
@RunWith(RobolectricTestRunner.class)
public class StartAndMainTest {
    /**
     * Stopped and replaced inside a test when another tab configuration is needed.
     */
    private AccountServer server;
    private Application app;
    /**
     * Set by openMain, so tests can pause, stop, restart or recreate the same main screen.
     */
    private ActivityController<MainActivity> mainController;

    @Before
    public void startServer() throws Exception {
        server = new AccountServer();
        app = AppContext.getInstance();
        // The user allowed the permissions the start screens ask for.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The categories the tally screen picks from. Without them, the bill recorded from the
        // mine tab would have no category.
        ObjectBoxHelper.insertDefaultCategory(app.getResources());
    }

    @After
    public void stop() {
        server.stop();
        AppContext.getInstance().getBoxStore().close();
    }

    /** Lets the main looper's clock run while the server answers (bounded). */
    private static void settle(int millis) throws InterruptedException {
        // Each round advances the looper 100 ms and sleeps 10 ms. For example, settle(300) gives
        // 300 ms of looper time in three rounds, and settle(6000) gives sixty rounds.
        for (int t = 0; t < millis; t += 100) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private Activity follow() {
        // Takes the oldest unread started intent. With none, the assertion fails with "no screen
        // started".
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started", next);
        try {
            // The class is loaded by the name in the intent's component, then built with that same
            // intent so its extras reach the activity.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            // Wrapped, so a bad class name fails the test instead of being a checked exception.
            throw new AssertionError(e);
        }
    }

    /** From the launcher to the consent dialog of StartActivity. */
    private Activity startToConsent() throws InterruptedException {
        // Only the filter activity is built. The screen it starts is read back after the looper
        // has run.
        Robolectric.buildActivity(StartFilterActivity.class).setup();
        settle(300);
        Activity start = follow();
        assertTrue(start instanceof StartActivity);
        // Up to 50 rounds of 100 ms of looper time, until the latest dialog exists and is showing:
        // the consent dialog.
        for (int i = 0; i < 50 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) {
            settle(100);
        }
        return start;
    }

    @Test
    public void consentRefusedLeavesTheAppAgreedReachesMain() throws Exception {
        Activity start = startToConsent();
        Dialog consent = ShadowDialog.getLatestDialog();
        // Refusing finishes the start screen and dismisses the dialog. The second walk from the
        // launcher then shows consent again.
        consent.findViewById(R.id.tv_protocol_disagree).performClick();
        settle(300);
        assertTrue(start.isFinishing());
        assertFalse(consent.isShowing());

        start = startToConsent();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_protocol_agree).performClick();
        // Agreeing leads to MainActivity only after the splash ad's time-out, so six seconds of
        // looper time run first.
        settle(6000); // the splash ad's time-out
        Activity main = follow();
        assertTrue(main instanceof MainActivity);
        assertTrue(start.isFinishing());
    }

    private MainActivity openMain() throws InterruptedException {
        // Main is ready when the bill tab becomes visible, checked for up to 50 rounds. A further
        // 200 ms then lets pending posts settle.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        for (int i = 0; i < 50 && main.findViewById(R.id.ll_main_tab_bill).getVisibility() != View.VISIBLE; i++) {
            settle(100);
        }
        settle(200);
        return main;
    }

    /**
     * The first fragment that is not hidden and has a visible view, or null when there is none.
     * Its string value is used in failure messages.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null && f.getView().getVisibility() == View.VISIBLE) {
                return f;
            }
        }
        return null;
    }

    /** Taps the tab with this title in the tab bar. */
    private static void tapTab(MainActivity main, String title) throws InterruptedException {
        // The click listener sits on the label's parent, so the label is found by its text and its
        // parent is clicked.
        View label = TallyActivityTest.findText(main.findViewById(R.id.ll_main_tab), title);
        assertNotNull(title, label);
        ((View) label.getParent()).performClick();
        settle(500);
    }

    @Test
    public void eachTabOfTheConfigOpensItsFragment() throws Exception {
        MainActivity main = openMain();
        // These titles come from the server's tab configuration, not from resources.
        tapTab(main, "发现");
        assertTrue(String.valueOf(shown(main)), shown(main) instanceof SceneSdkWebFragment);
        tapTab(main, "图表");
        assertTrue(String.valueOf(shown(main)), shown(main) instanceof ChartFragment);
        tapTab(main, "签到");
        assertTrue(String.valueOf(shown(main)), shown(main) instanceof SignFragment);
        tapTab(main, "我的");
        assertTrue(String.valueOf(shown(main)), shown(main) instanceof MineFragment);
    }

    @Test
    public void aRecreatedMainKeepsOneChildInEachSdkTab() throws Exception {
        // Replaced by a server whose configuration lists the three SDK tabs ahead of 发现.
        server.stop();
        // The bar keeps the first four tabs: the three SDK tabs and 发现.
        String discover = "{\"id\": 0, \"type\": 1, \"title\": \"发现\"";
        server = new AccountServer(AccountServer.config(discover, "{\"id\": 3, \"type\": 1, \"title\": \"游戏\"}, "
                + "{\"id\": 7, \"type\": 1, \"title\": \"新闻\"}, {\"id\": 9, \"type\": 1, \"title\": \"成语\"}, " + discover));
        openMain();
        // A recreate restores fragments from saved state. Each SDK tab must then hold exactly one
        // child fragment, not one restored plus one added again, and all three tabs must exist.
        mainController.recreate();
        settle(500);
        int sdkTabs = 0;
        for (Fragment tab : mainController.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof QBGameSdkFragment || tab instanceof SceneSdkNewsFragment || tab instanceof IdiomGameSdkFragment) {
                assertEquals(tab.toString(), 1, tab.getChildFragmentManager().getFragments().size());
                sdkTabs++;
            }
        }
        assertEquals(3, sdkTabs);
    }

    @Test
    public void mineBillCardRecordsABillThatTheBillListShows() throws Exception {
        MainActivity main = openMain();
        tapTab(main, "我的");
        View mine = shown(main).getView();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.fl_bill_layout).getVisibility());
        // Earlier start intents are dropped, so the next one read is the add button's.
        shadowOf(app).clearNextStartedActivities();
        mine.findViewById(R.id.iv_add_bill).performClick();
        Intent tallyIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(TallyActivity.class.getName(), tallyIntent.getComponent().getClassName());
        TallyActivity tally = Robolectric.buildActivity(TallyActivity.class, tallyIntent).setup().get();
        // Typing 8, 8 and 完成 records 88 as an expense, which the bill list must show as "-88.00".
        TallyActivityTest.type(tally, "8", "8", "完成");
        assertTrue(tally.isFinishing());

        mine.findViewById(R.id.fl_bill_detail_btn).performClick();
        Intent billIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(BillActivity.class.getName(), billIntent.getComponent().getClassName());
        ActivityController<BillActivity> billController = Robolectric.buildActivity(BillActivity.class, billIntent).setup();
        settle(300);
        List<String> texts = TallyActivityTest.texts(billController.get().getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("-88.00"));
        // Recreated (as on rotation), the screen keeps one bill list.
        billController.recreate();
        settle(300);
        assertEquals(1, billController.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BillFragment).count());
    }

    @Test
    public void theLauncherOverAnOpenMainScreenOpensNoStartPage() throws Exception {
        openMain();
        shadowOf(app).clearNextStartedActivities();
        // Only create runs. With main already open, the launcher must start nothing.
        Robolectric.buildActivity(StartFilterActivity.class).create();
        assertNull(shadowOf(app).getNextStartedActivity());
        // From the persistent notification, with the app in the background: the main screen alone.
        mainController.pause().stop();
        // With main stopped and the notification flag set, exactly one screen starts,
        // MainActivity, and no start page follows it.
        Robolectric.buildActivity(StartFilterActivity.class, new Intent(app, StartFilterActivity.class).putExtra("notification_click", true)).create();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void backShowsTheExitDialog() throws Exception {
        MainActivity main = openMain();
        // A back key press must keep main open and show one of the two dialogs below.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(300);
        // With no sign-in reminder in the calendar the app asks with its check-in reminder,
        // else with the exit confirmation.
        Fragment reminder = main.getSupportFragmentManager().findFragmentByTag("ExitCheckinReminderDialog");
        Dialog dialog = reminder != null ? ((ExitCheckinReminderDialog) reminder).getDialog() : ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void reminderNotificationOpensTheTallyThroughMain() throws Exception {
        // The receiver is given the current time. It must post one notification whose tap intent
        // targets MainActivity.
        long when = Calendar.getInstance().getTimeInMillis();
        new ReminderReceiver().onReceive(app, new Intent(app, ReminderReceiver.class).putExtra("timeInMillis", when));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // Main started from that tap then opens TallyActivity for result, awaited for up to 50
        // rounds.
        for (int i = 0; i < 50 && shadowOf(main).peekNextStartedActivityForResult() == null; i++) {
            settle(100);
        }
        assertEquals(TallyActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aPushedDownloadGoesToTheInstallerAsAContentUri() throws Exception {
        // A local server on a free port answers every path with four zero bytes, standing for the
        // APK the push names.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write(new byte[4]);
            exchange.close();
        });
        files.start();
        Intent push = new Intent(app, MainActivity.class).putExtra("toH5", true).putExtra("common_h5_is_ad_download", true)
                .putExtra("common_h5_url", "http://127.0.0.1:" + files.getAddress().getPort() + "/jdd-1.1.0.apk");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        Intent install = null;
        for (int i = 0; i < 50 && install == null; i++) {
            settle(100);
            // Started intents are drained until one has ACTION_VIEW. Others are skipped, and null
            // keeps the search going.
            for (Intent next; install == null && (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                install = Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
            }
        }
        // Stopped before the assertions, so a failure does not leave the port open.
        files.stop(0);
        // The installer must get a content: URI with the package-archive type, not the downloaded
        // file's path.
        assertEquals("content", install.getData().getScheme());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void comingBackAfterTheServedSecondsShowsTheHotStartAd() throws Exception {
        openMain();
        // The server sets three seconds. A one-second leave stays under it and starts nothing,
        // while a three-second leave reaches it and starts LaunchAdActivity.
        assertEquals(3, AppSession.launchAdSeconds);
        shadowOf(app).clearNextStartedActivities();
        mainController.pause().stop();
        settle(1000);
        mainController.restart().resume();
        assertNull("a short leave shows no ad", shadowOf(app).getNextStartedActivity());

        mainController.pause().stop();
        settle(3000);
        mainController.restart().resume();
        Activity ad = follow();
        assertTrue(ad instanceof LaunchAdActivity);
        assertTrue(AppSession.isLaunchAdShowing);
        // Six seconds of looper time let the ad play and finish, which also clears the showing
        // flag.
        settle(6000); // the ad plays, then returns
        assertTrue(ad.isFinishing());
        assertFalse(AppSession.isLaunchAdShowing);
    }

    private static boolean promptShows(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("NotificationPromptDialog") instanceof NotificationPromptDialog;
    }

    @Test
    public void aLaterOpenWithNotificationsOffShowsThePrompt() throws Exception {
        // With notifications off, the first open shows no prompt. A second main screen in the same
        // app must show it, so the count of opens outlives a single activity.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertFalse("not on the first open", promptShows(openMain()));
        assertTrue(promptShows(openMain()));
    }
}
