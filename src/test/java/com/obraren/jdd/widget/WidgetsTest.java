/*
 * Exercises custom views and the number helpers in Robolectric. Each view test builds a bare
 * Activity, drives the view with touch events, a scroll or an animation, and then advances the
 * main looper so posted work and animations run before the asserts. swipeUp is shared by both
 * swipe layouts, and the box store from AppContext is closed after each test.
 */
package com.obraren.jdd.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.utils.DecimalUtils;
import com.obraren.jdd.view.DancingNumberView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Locale;

/** The widgets and number helpers that the screens build on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @After
    public void closeStore() {
        AppContext.getInstance().getBoxStore().close();
    }

    /**
     * Sends a 60-pixel upward drag, from y 500 to 440 within 40 ms, with DOWN, MOVE and UP sharing
     * one down time. The layouts have no children, so no child can take the touch.
     */
    private static void swipeUp(ViewGroup layout) {
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50, 440, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 50, 440, 0));
    }

    @Test
    public void anUpSwipeWhereNoChildTakesTheTouchIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One counter per layout, raised from inside the lambdas through the array.
        int[] swipes = new int[2];
        TallyGestureLinearLayout linear = new TallyGestureLinearLayout(activity, null);
        linear.setOnSwipeUpListener(() -> swipes[0]++);
        TallyGestureRelativeLayout relative = new TallyGestureRelativeLayout(activity, null);
        relative.setOnSwipeUpListener(() -> swipes[1]++);

        // Each layout is expected to report exactly one swipe for one drag.
        swipeUp(linear);
        swipeUp(relative);

        assertEquals(1, swipes[0]);
        assertEquals(1, swipes[1]);
    }

    @Test
    public void theSettledPickerReportsTheCentredItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        PickerLayoutManager picker = new PickerLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        View[] selected = new View[1];
        // The listener checks that the view it gets is getChildAt(pos), so pos is used here as an
        // index among attached children; the adapter position is checked separately at the end.
        picker.setItemSelectedListener((view, pos) -> {
            assertSame(view, list.getChildAt(pos));
            selected[0] = view;
        });
        list.setLayoutManager(picker);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // Every item is 80 by 100, so five fill the 400-wide list and ten leave room to
                // scroll.
                item.setLayoutParams(new RecyclerView.LayoutParams(80, 100));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        });
        // A fixed width of 400 puts the middle at x 200; idling the looper runs the first layout
        // pass.
        activity.setContentView(list, new ViewGroup.LayoutParams(400, 100));
        shadowOf(Looper.getMainLooper()).idle();

        // Items 80 wide: after 100 pixels item 3 spans 140 to 220, nearest the middle at 200.
        list.smoothScrollBy(100, 0);
        // Two seconds of looper time let the smooth scroll finish and the picker settle and report
        // its item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(3, list.getChildAdapterPosition(selected[0]));
    }

    @Test
    public void aDancingNumberEndsOnItsOwnText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DancingNumberView number = new DancingNumberView(activity, null);
        number.setText("+12.5");

        // The animation runs on the main looper; after two seconds the view must show its original
        // text again, with the sign and decimal intact.
        number.animateNumbers();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("+12.5", number.getText().toString());
    }

    @Test
    public void numbersAreReadAndFormattedWhateverTheLocale() {
        // Text that is not a number, such as 12x5, gives 0 and does not throw.
        assertEquals(7f, DecimalUtils.parseFloatOrZero("7"), 0f);
        assertEquals(1.5f, DecimalUtils.parseFloatOrZero("1.5"), 0f);
        assertEquals(0f, DecimalUtils.parseFloatOrZero("12x5"), 0f);

        Locale locale = Locale.getDefault();
        // German formatting writes decimals with a comma, so the expected 19.2 shows that the
        // output uses a point whatever the locale; finally puts the default back for other tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("19.2", DecimalUtils.formatDecimalTrimmed(19.2));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
