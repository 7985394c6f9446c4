/*
 * A Robolectric test of the message center. It inserts two messages, lays the RecyclerView out by
 * hand so that its rows exist, and taps each row in turn. The URL message must start
 * CommonH5Activity with that URL as the "common_h5_url" extra. The "BillAction" message must start
 * TallyActivity for a result. Each tap must hide that row's unread dot and, once the list has
 * settled, mark the message read in the store, until no unread message is left.
 */
package com.obraren.jdd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.entity.objectbox.Message;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @After
    public void closeStore() {
        // Closes the store after the test.
        AppContext.getInstance().getBoxStore().close();
    }

    /**
     * Scans every stored message for the id and returns its read flag. If no message matches, it
     * throws AssertionError, so a lost message fails the test instead of reading as unread.
     */
    private static boolean storedRead(String messageId) {
        for (Message message : ObjectBoxHelper.getAllMessages()) {
            if (message.getMessageId().equals(messageId)) {
                return message.isRead();
            }
        }
        throw new AssertionError("no message " + messageId);
    }

    @Test
    public void anOpenedMessageOpensItsPageAndIsMarkedRead() {
        // The timestamps 1000 and 2000 set the order: m2, the later one, is expected as the first
        // row.
        ObjectBoxHelper.insertToMessage("m1", "账单提醒", "记一笔吧", 2, "BillAction", 1000L);
        ObjectBoxHelper.insertToMessage("m2", "活动", "看看新活动", 1, "http://127.0.0.1/activity.html", 2000L);
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_message_center);
        // Robolectric does not lay views out by itself; measuring and laying out to a 1080 by 1920
        // frame creates the row children that getChildAt returns.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();

        // newest first: the web page message
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_message_unread).getVisibility());
        row.performClick();
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/activity.html", started.getStringExtra("common_h5_url"));
        // Lays out again so the clicked row's rebinding shows before its dot is read; the other
        // row keeps its dot.
        list.layout(0, 0, 1080, 1920);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_message_unread).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_message_unread).getVisibility());
        // the store follows once the list has settled (the mine tab's dot reads it)
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(storedRead("m2"));

        // the other message opens the tally screen
        list.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // The tally screen is started for a result, so it appears in
        // getNextStartedActivityForResult, not in getNextStartedActivity.
        assertEquals(TallyActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        list.layout(0, 0, 1080, 1920);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_message_unread).getVisibility());
        // With both m1 and m2 opened, the store must report no unread message.
        assertFalse(ObjectBoxHelper.hasUnreadMessage());
    }
}
