/*
 * Drives the tally screen through its on-screen keypad, date picker and picture picker. It checks
 * the bills ObjectBox stores and how the bill list fragment groups and totals them by day. Default
 * categories are inserted before each test and the store is closed after it. The static helpers,
 * which open the tally, tap keys by label and search views by text, are also used by
 * StartAndMainTest.
 */
package com.obraren.jdd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.entity.objectbox.BillDetail;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import com.obraren.jdd.fragment.BillFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TallyActivityTest {

    @Before
    public void defaultCategories() {
        // As StartActivity does at each start.
        ObjectBoxHelper.insertDefaultCategory(AppContext.getInstance().getResources());
    }

    @After
    public void closeStore() {
        AppContext.getInstance().getBoxStore().close();
    }

    public static TallyActivity openTally() {
        // Built with no intent, so the tally opens as a new expense dated today.
        return Robolectric.buildActivity(TallyActivity.class).setup().get();
    }

    /** Taps the keypad keys with these texts. */
    public static void type(Activity activity, String... keys) {
        // Each key is looked up by its text inside the keypad layout only, so labels elsewhere on
        // screen are never clicked.
        for (String key : keys) {
            View view = findText(activity.findViewById(R.id.ll_tally_keypad), key);
            view.performClick();
        }
        // Idled once after all keys, so work posted by 完成, such as saving and finishing, has run
        // when this returns.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first in child order, returning the first TextView whose text equals the given string,
     * or null when none matches. contentEquals compares the text's characters, so styled text
     * still matches.
     */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects texts depth-first in pre-order into the given list and returns it. Views that are
     * neither TextView nor ViewGroup add nothing.
     */
    public static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The bills tab's fragment, in a host as MainActivity and BillActivity hold it. */
    public static BillFragment openBillList(int year, int month) {
        // A plain FragmentActivity host. commitNow creates the fragment's view before showMonth
        // runs.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BillFragment fragment = BillFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The month is 1-based here, as in the tally's result extra.
        fragment.showMonth(year, month);
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void recordedBillsAreStoredAndListedByDay() {
        TallyActivity expense = openTally();
        // 12.5 is stored as "12.50" under the default expense category 餐饮, category type 1.
        type(expense, "1", "2", ".", "5", "完成");
        assertTrue(expense.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(expense).getResultCode());
        Calendar today = Calendar.getInstance();
        // The result reports the bill's year and 1-based month, so a caller can show that month.
        assertEquals(today.get(Calendar.YEAR), shadowOf(expense).getResultIntent().getIntExtra("year", 0));
        assertEquals(today.get(Calendar.MONTH) + 1, shadowOf(expense).getResultIntent().getIntExtra("month", 0));

        TallyActivity income = openTally();
        income.findViewById(R.id.rb_tally_income).performClick();
        income.findViewById(R.id.tv_tally_date).performClick();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog takes a 0-based month, so Calendar's MONTH is passed unchanged.
        // Yesterday may fall in the previous month.
        dialog.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // 3000 with the income tab selected is stored as "3000.00" under 工资, category type 3, on
        // yesterday's day.
        type(income, "3", "0", "0", "0", "完成");
        assertTrue(income.isFinishing());

        List<BillDetail> bills = AppContext.getInstance().getBoxStore().boxFor(BillDetail.class).getAll();
        assertEquals(2, bills.size());
        BillDetail food = bills.get(0);
        assertEquals("12.50", food.getMoney());
        assertEquals("餐饮", food.getCategoryName());
        assertEquals(1, food.getCategoryType());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), food.getDay());
        BillDetail salary = bills.get(1);
        assertEquals("3000.00", salary.getMoney());
        assertEquals("工资", salary.getCategoryName());
        assertEquals(3, salary.getCategoryType());
        assertEquals(yesterday.get(Calendar.DAY_OF_MONTH), salary.getDay());

        BillFragment list = openBillList(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
        View root = list.getView();
        List<String> shown = texts(root.findViewById(R.id.rv_bill_list), new ArrayList<>());
        // Day headers use two-digit month and day. For example, March 5 gives "03月05日".
        String todayHeader = String.format("%02d月%02d日", today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        String yesterdayHeader = String.format("%02d月%02d日", yesterday.get(Calendar.MONTH) + 1, yesterday.get(Calendar.DAY_OF_MONTH));
        boolean sameMonth = today.get(Calendar.MONTH) == yesterday.get(Calendar.MONTH);
        // In the collected texts, the day's totals line follows the header at +1 and its first
        // bill's signed amount at +3.
        int todayRow = indexStartingWith(shown, todayHeader);
        assertTrue(shown.toString(), todayRow >= 0);
        assertEquals("支出 12.50 / 收入 0.00", shown.get(todayRow + 1));
        assertEquals("-12.50", shown.get(todayRow + 3));
        assertEquals("支出 12.50", ((TextView) root.findViewById(R.id.tv_bill_month_expenses)).getText().toString());
        // The list shows a single month, so yesterday's row and the income total are checked only
        // when yesterday is in the current month.
        if (sameMonth) {
            int yesterdayRow = indexStartingWith(shown, yesterdayHeader);
            // Newer days are listed first, so yesterday's header comes after today's.
            assertTrue(yesterdayRow > todayRow);
            assertEquals("+3000.00", shown.get(yesterdayRow + 3));
            assertEquals("收入 3000.00", ((TextView) root.findViewById(R.id.tv_bill_month_income)).getText().toString());
        }
    }

    private static int indexStartingWith(List<String> texts, String prefix) {
        for (int i = 0; i < texts.size(); i++) {
            if (texts.get(i).startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aZeroAmountIsRefused() {
        TallyActivity tally = openTally();
        // A zero amount is refused with a toast. The screen stays open and nothing is stored.
        type(tally, "0", "完成");
        assertFalse(tally.isFinishing());
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppContext.getInstance().getBoxStore().boxFor(BillDetail.class).count());
    }

    @Test
    public void aPickedPictureIsKeptWithTheBill() {
        TallyActivity tally = openTally();
        tally.findViewById(R.id.tv_tally_picture).performClick();
        // The picture button starts ACTION_GET_CONTENT for result. Feeding back a content URI
        // makes it the image path saved with the next bill.
        ShadowActivity.IntentForResult pick = shadowOf(tally).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(tally).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/1")));
        type(tally, "5", "完成");
        assertEquals("content://media/external/images/1",
                AppContext.getInstance().getBoxStore().boxFor(BillDetail.class).getAll().get(0).getImagePath());
    }
}
