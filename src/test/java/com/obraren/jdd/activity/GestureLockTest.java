/*
 * Exercises the gesture lock for a user logged in by phone before each test. The draw helper turns
 * cell numbers into touches at cell centres. createPattern switches the lock on from the settings
 * screen by drawing a pattern on the creation screen and feeding the result back. The tests then
 * check that wrong patterns count down the remaining tries and the right one unlocks. They also
 * check that switching account logs out and clears the pattern and flag. Finally, the launcher
 * asks for the pattern once and then goes through the start screen's consent to the main screen.
 */
package com.obraren.jdd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.utils.SpUtils;
import com.obraren.jdd.widget.LockPatternView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import unnamed.GestureStore;

@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {
    private AccountServer server;

    @Before
    public void logIn() throws Exception {
        server = new AccountServer();
        server.loginByPhone("13800000020");
    }

    @After
    public void stop() {
        server.stop();
        AppContext.getInstance().getBoxStore().close();
    }

    /** Draws a pattern through the cells (numbered 0 to 8, row by row). */
    private static void draw(LockPatternView view, int... cells) {
        // Touches are placed from the laid-out size, so a view of width 0 would put every cell at
        // the origin.
        assertTrue(view.getWidth() > 0);
        // The view is split into a 3 by 3 grid. For example, on a 300 by 300 view cell 5 lands at
        // x = 100 × (5 % 3 + 0.5) = 250 and y = 100 × (5 / 3 + 0.5) = 150, since 5 / 3 is 1 in
        // integer division.
        float w = view.getWidth() / 3f;
        float h = view.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // The first cell presses down and each later cell moves, with event times one
            // millisecond apart after the down time.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, w * (cells[i] % 3 + 0.5f), h * (cells[i] / 3 + 0.5f), 0));
        }
        int last = cells[cells.length - 1];
        // Lifting at the last cell's centre ends the gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + cells.length, MotionEvent.ACTION_UP, w * (last % 3 + 0.5f), h * (last / 3 + 0.5f), 0));
        // Runs the work that the view posted in response to the gesture.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the lock screen as the launcher does when the lock is on. */
    private static GestureLoginActivity openLockScreen() {
        // These three conditions must hold for the launcher to show the lock; the test checks them
        // instead of assuming them.
        assertTrue(AppContext.getInstance().isLoggedIn()
                && !TextUtils.isEmpty(GestureStore.getInstance(AppContext.getInstance()).getString("GESTURE_PASSWORD"))
                && SpUtils.getBoolean("KEY_IS_GESTURE", false));
        // Navigation with the Application context records the started intent on the application's
        // shadow, which is where the next line reads it.
        ARouter.getInstance().build("/com/GestureLoginActivity")
                .withString("KEY_PAGER_NAME", "com.obraren.jdd.activity.StartFilterActivity").navigation(AppContext.getInstance());
        Intent intent = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        GestureLoginActivity lock = Robolectric.buildActivity(GestureLoginActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return lock;
    }

    private static void createPattern() {
        // Built without an intent, as the settings screen needs no extras here.
        GestureSettingActivity setting = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
        setting.findViewById(R.id.sb_mine_quick_modify).performClick();
        ShadowLooper.idleMainLooper();
        // The switch starts the creation screen for a result, so the intent is read from the
        // settings screen's shadow.
        ShadowActivity.IntentForResult create = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(GestureCreationActivity.class.getName(), create.intent.getComponent().getClassName());

        GestureCreationActivity creation = Robolectric.buildActivity(GestureCreationActivity.class, create.intent).setup().get();
        ShadowLooper.idleMainLooper();
        LockPatternView pad = creation.findViewById(R.id.tv_gesture_lockPatternView);
        // A three-cell pattern does not finish the creation screen, while the four-cell pattern
        // drawn twice below does.
        draw(pad, 0, 1, 2);
        assertFalse(creation.isFinishing());
        draw(pad, 0, 1, 2, 5);
        draw(pad, 0, 1, 2, 5);
        assertTrue(creation.isFinishing());
        Intent result = shadowOf(creation).getResultIntent();
        assertTrue(result.getBooleanExtra("KEY_IS_GESTURE_STUTAS", false));

        // Feeding the result back makes the settings screen save the flag and show the lock
        // options row.
        shadowOf(setting).receiveResult(create.intent, shadowOf(creation).getResultCode(), result);
        assertTrue(SpUtils.getBoolean("KEY_IS_GESTURE", false));
        assertEquals(View.VISIBLE, setting.findViewById(R.id.ll_ed_lock).getVisibility());
    }

    @Test
    public void aCreatedPatternLocksTheAppAndUnlocksIt() {
        createPattern();

        GestureLoginActivity lock = openLockScreen();
        LockPatternView pad = lock.findViewById(R.id.tv_gesture_lockPatternView);
        draw(pad, 0, 3, 6, 7);
        // After one wrong try the message counts 4 tries left, and after a second wrong try it
        // counts 3.
        assertEquals("密码错误，还可以再输入4次", ((TextView) lock.findViewById(R.id.tv_gesture_des)).getText().toString());
        assertFalse(lock.isFinishing());
        // A longer pattern that begins with the same cells is still wrong.
        draw(pad, 0, 3, 6, 7, 8);
        assertEquals("密码错误，还可以再输入3次", ((TextView) lock.findViewById(R.id.tv_gesture_des)).getText().toString());

        // The pattern stored by createPattern unlocks, and the lock screen finishes.
        draw(pad, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void switchAccountOnTheLockScreenLogsOut() throws Exception {
        createPattern();
        GestureLoginActivity lock = openLockScreen();

        lock.findViewById(R.id.tv_mgr_user).performClick();
        // Advances the looper clock by one second so that delayed work posted by the click runs,
        // then the test waits for the logout to complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        AccountServer.await("the logout goes through", () -> !AppContext.getInstance().isLoggedIn());
        // Logging out clears both the stored pattern and the lock flag.
        assertNull(GestureStore.getInstance(AppContext.getInstance()).getBytes("GESTURE_PASSWORD"));
        assertFalse(SpUtils.getBoolean("KEY_IS_GESTURE", false));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void theLauncherAsksForThePatternOnceAndLeadsToTheMainScreen() throws Exception {
        createPattern();
        // The permissions are granted in advance, so the next screen the launcher starts is
        // expected to be the lock screen.
        shadowOf(AppContext.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Drops intents left over from createPattern, so the next intent read is the launcher's.
        shadowOf(AppContext.getInstance()).clearNextStartedActivities();
        Robolectric.buildActivity(StartFilterActivity.class).setup();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertEquals(GestureLoginActivity.class.getName(), intent.getComponent().getClassName());
        GestureLoginActivity lock = Robolectric.buildActivity(GestureLoginActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        draw(lock.findViewById(R.id.tv_gesture_lockPatternView), 0, 1, 2, 5);

        intent = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        // Unlocking leads on to the start screen.
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(StartActivity.class, intent).setup();
        AccountServer.await("the consent dialog shows", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_protocol_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the splash ad's time-out
        intent = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Nothing else is queued after MainActivity, so the lock screen is not shown a second
        // time.
        assertNull("no second lock screen", shadowOf(AppContext.getInstance()).getNextStartedActivity());
    }
}
