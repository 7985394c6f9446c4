/*
 * Opens WheelActivity through Robolectric and idles the main looper so posted work runs. It then
 * expects the ad container to hold one view whose direct children include a TextView reading 广告
 * followed by the activity's placement id.
 */
package com.obraren.sceneadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.sceneadsdk.wheel.WheelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WheelActivityTest {
    @Test
    public void opensAndShowsItsAd() {
        // The app starts the SDK before any of its screens.
        WheelActivity activity = Robolectric.buildActivity(WheelActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup container = activity.findViewById(R.id.xmSceneAdContainer);
        assertEquals(1, container.getChildCount());
        assertTrue(containsText((ViewGroup) container.getChildAt(0), "广告 " + WheelActivity.PLACEMENT_ID));
    }

    /**
     * Looks only at direct children, not deeper ones, and needs the whole text to match exactly.
     */
    private static boolean containsText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView && text.equals(((TextView) group.getChildAt(i)).getText().toString())) {
                return true;
            }
        }
        return false;
    }
}
