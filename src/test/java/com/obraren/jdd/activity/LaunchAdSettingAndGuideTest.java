/*
 * Robolectric tests for three screens. The first routes to LaunchAdActivity through ARouter and
 * checks that its ad container gains one child and then, six simulated seconds later, is empty
 * while the activity finishes. The second saves a channel on TestSettingActivity and has
 * ChannelUtils read it back, both before and after DeviceInfoStore.reset(). The third pages
 * WelcomeGuideActivity through its four pages and checks that the button shows only on the last
 * page, starts MainActivity and sets the first-enter flag. After every test the BoxStore held by
 * AppContext is closed.
 */
package com.obraren.jdd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.utils.ChannelUtils;
import com.obraren.jdd.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.DeviceInfoStore;

/** The hot-start launch ad, the test settings screen and the welcome guide. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAdSettingAndGuideTest {

    @After
    public void closeStore() {
        // Runs after each of the three tests and closes the store that AppContext hands out.
        AppContext.getInstance().getBoxStore().close();
    }

    @Test
    public void launchAdShowsItsAdThenCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // No caller context is given. Robolectric only records the start it receives, so the
        // intent is read from the application's shadow and the activity is built by hand from it.
        ARouter.getInstance().build("/launch/LaunchAdActivity").navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LaunchAdActivity.class.getName(), started.getComponent().getClassName());

        // Building from the routed intent keeps whatever extras ARouter put on it.
        LaunchAdActivity activity = Robolectric.buildActivity(LaunchAdActivity.class, started).setup().get();
        // Runs the work already posted to the main looper, so the ad view has been added before
        // the container is counted.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = activity.findViewById(R.id.fl_start_ad_container);
        assertEquals("the ad shows in the container", 1, container.getChildCount());
        assertFalse(activity.isFinishing());

        // Advances the main looper clock by six seconds and runs every delayed task due in that
        // span. The ad's removal and the finish are expected within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, container.getChildCount());
        assertTrue("the ad closes the screen", activity.isFinishing());
    }

    @Test
    public void testSettingSavesTheChannelThatChannelUtilsReads() {
        // The channel field starts out as the text of ChannelUtils.DEFAULT_CHANNEL.
        TestSettingActivity activity = Robolectric.buildActivity(TestSettingActivity.class).setup().get();
        EditText channel = activity.findViewById(R.id.et_setting_channel);
        assertEquals(String.valueOf(ChannelUtils.DEFAULT_CHANNEL), channel.getText().toString());

        channel.setText("2156");
        activity.findViewById(R.id.btn_test_info_save).performClick();
        // Runs whatever the save click posted before ChannelUtils is asked for the value.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2156, ChannelUtils.getChannel(activity));
        // Both reads must give 2156. The second comes after DeviceInfoStore.reset(), so it shows
        // the saved value outlives the reset.
        DeviceInfoStore.reset();
        assertEquals("read again from the saved file", 2156, ChannelUtils.getChannel(activity));
    }

    @Test
    public void welcomeGuideLastPageButtonOpensMain() {
        WelcomeGuideActivity activity = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_welcome);
        View button = activity.findViewById(R.id.btn_welcome);
        assertEquals(4, pager.getAdapter().getCount());
        for (int page = 1; page < 4; page++) {
            assertEquals(View.GONE, button.getVisibility());
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        // Here the start is read from the activity's own shadow, because the guide starts
        // MainActivity from itself rather than through ARouter.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The default of false makes an unset "IS_FIRST_ENTER" key fail the check.
        assertTrue(SpUtils.getBoolean("IS_FIRST_ENTER", false));
    }
}
