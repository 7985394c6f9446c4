/*
 * Drives the charts tab from data entry to the detail pages. Three bills are typed in through the
 * tally screen, then ChartFragment is hosted in a bare activity and its expense total and
 * per-category rows are read. Tapping a category row starts ChartDetailActivity for that category,
 * and tapping its bill starts BillDetailsActivity. Each started intent is taken from the
 * application's shadow and built into the next activity. Default categories are seeded before each
 * test, and the store is closed after it.
 */
package com.obraren.jdd.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.activity.BillDetailsActivity;
import com.obraren.jdd.activity.ChartDetailActivity;
import com.obraren.jdd.activity.TallyActivity;
import com.obraren.jdd.activity.TallyActivityTest;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChartFragmentTest {

    @Before
    public void defaultCategories() {
        // record picks a category by its visible name in the tally pager, so the default
        // categories must be there first.
        ObjectBoxHelper.insertDefaultCategory(AppContext.getInstance().getResources());
    }

    @After
    public void closeStore() {
        AppContext.getInstance().getBoxStore().close();
    }

    /**
     * Enters one bill the way a user would: open the tally screen, pick the category, type a
     * remark, then press keypad keys ending with 完成, which saves the bill.
     */
    private static void record(String category, String remark, String... keys) {
        TallyActivity tally = TallyActivityTest.openTally();
        if (category.equals("工资")) {
            // 工资 is on the income page, so that tab is chosen first. The other categories used
            // here are on the page shown by default.
            tally.findViewById(R.id.rb_tally_income).performClick();
        }
        // The match is the name's text view, and its parent is the item that reacts to a tap.
        View name = TallyActivityTest.findText(tally.findViewById(R.id.vp_tally_category), category);
        ((View) name.getParent()).performClick();
        ((EditText) tally.findViewById(R.id.et_tally_remark)).setText(remark);
        TallyActivityTest.type(tally, keys);
    }

    @Test
    public void theChartsTabShowsEachCategorysShareOfTheMonth() {
        // The keys enter 30, 10 and 50. Only the two expenses, 30 + 10 = 40, feed the chart; the
        // 50 of income does not.
        record("餐饮", "早饭", "3", "0", "完成");
        record("购物", "", "1", "0", "完成");
        record("工资", "", "5", "0", "完成");

        // commitNow attaches the fragment right away, and idling the main looper runs the work it
        // posted, so the views are filled before they are read.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChartFragment chart = ChartFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chart).commitNow();
        ShadowLooper.idleMainLooper();
        View root = chart.getView();

        assertEquals("总支出：40.00", ((TextView) root.findViewById(R.id.tv_chart_total)).getText().toString());
        RecyclerView grades = root.findViewById(R.id.rv_chart_grades);
        List<String> shown = TallyActivityTest.texts(grades, new ArrayList<>());
        // texts flattens the rows in order, giving each row's name with its share (30 / 40 =
        // 75.00%) followed by its amount to two decimals.
        assertEquals(Arrays.asList("餐饮 75.00%", "30.00", "购物 25.00%", "10.00"), shown);

        grades.getChildAt(0).performClick();
        // The row starts its activity through the application context, so the intent is read from
        // the application's shadow.
        Intent started = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertEquals(ChartDetailActivity.class.getName(), started.getComponent().getClassName());
        ChartDetailActivity details = Robolectric.buildActivity(ChartDetailActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("餐饮", details.getSupportActionBar().getTitle().toString());
        // The detail page sums only the dining bill, 30.00, and lists it by its remark.
        assertEquals("总支出：30.00", ((TextView) details.findViewById(R.id.tv_chart_sum)).getText().toString());
        List<String> bills = TallyActivityTest.texts(details.findViewById(R.id.rv_comm_list), new ArrayList<>());
        assertEquals(Arrays.asList("早饭", "30.00"), bills);

        // The bill's page is titled with its category.
        ((RecyclerView) details.findViewById(R.id.rv_comm_list)).getChildAt(0).performClick();
        // The bill row also starts its page through the application context, and that intent is
        // built into BillDetailsActivity.
        Intent bill = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        BillDetailsActivity page = Robolectric.buildActivity(BillDetailsActivity.class, bill).setup().get();
        assertEquals("餐饮", page.getSupportActionBar().getTitle().toString());
    }
}
