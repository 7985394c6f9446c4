/*
 * Checks how ObjectBoxHelper stores and sums data in the app's box store under Robolectric. Bills
 * are inserted, found by month, type and year, and then folded into month and year totals,
 * per-category shares and per-day groups. Default categories are seeded twice to show the second
 * call adds nothing. A saved user becomes the current user on login and stops being logged in
 * after logout. Each test reaches the store through AppContext, and the store is closed after
 * every test.
 */
package com.obraren.jdd.entity.objectbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.entity.DayBillData;
import com.obraren.jdd.entity.GradeData;
import com.obraren.jdd.entity.MonthBillData;
import com.obraren.jdd.entity.YearBillData;
import com.obraren.jdd.entity.response.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ObjectBoxHelperTest {

    @After
    public void closeStore() {
        // Runs after every test, including failed ones, so the store that the test opened through
        // AppContext is closed again.
        AppContext.getInstance().getBoxStore().close();
    }

    /**
     * Builds an unsaved bill with id 0, the given type, money string, year, month and day, an
     * empty remark and zero timestamps; only the category name is set. In these tests type 1 bills
     * count as expenses and type 3 bills as income.
     */
    private static BillDetail bill(int type, String name, String money, int year, int month, int day) {
        BillDetail detail = new BillDetail(0, type, money, "", 0, 0, false, year, month, 1, day);
        detail.setCategoryName(name);
        return detail;
    }

    @Test
    public void billsAreFoundByMonthAndFoldedIntoTotals() {
        // Three November 2019 bills: expenses of 30 and 10 on the 1st and income of 100 on the
        // 11th. A January expense of 5 must be left out by the month queries but included by the
        // year query.
        ObjectBoxHelper.inserToBill(bill(1, "餐饮", "30", 2019, 11, 1));
        ObjectBoxHelper.inserToBill(bill(1, "购物", "10", 2019, 11, 1));
        ObjectBoxHelper.inserToBill(bill(3, "工资", "100", 2019, 11, 11));
        ObjectBoxHelper.inserToBill(bill(1, "餐饮", "5", 2019, 1, 11));

        // None of these bills has a user id set, and the "" user finds them. Adding a type to the
        // query narrows the result: the two type 1 expenses, or the single type 3 income.
        assertEquals(3, ObjectBoxHelper.queryBillByMonth("", 2019, 11).find().size());
        assertEquals(2, ObjectBoxHelper.queryBillByMonth("", 2019, 11, 1).find().size());
        assertEquals(1, ObjectBoxHelper.queryBillByMonth("", 2019, 11, 3).find().size());

        MonthBillData month = ObjectBoxHelper.getMonthBillData(2019, 11, ObjectBoxHelper.queryBillByMonth("", 2019, 11));
        // compareTo is used because BigDecimal.equals also compares scale, so 40 and 40.00 would
        // not be equal under equals. The expense total is 30 + 10 = 40.
        assertEquals(0, new BigDecimal(40).compareTo(month.getTotalExpenses()));
        assertEquals(0, new BigDecimal(100).compareTo(month.getTotalIncome()));
        List<GradeData> shares = month.getExpensesGradeDatas();
        assertEquals("餐饮", shares.get(0).getCategoryName());
        // The shares are compared with equals, so the scale of 4 is part of the check. Dining is
        // 30 / 40 = 0.7500 and comes first as the larger share; shopping is 10 / 40 = 0.2500.
        assertEquals(new BigDecimal("0.7500"), shares.get(0).getPercent());
        assertEquals(new BigDecimal("0.2500"), shares.get(1).getPercent());

        List<DayBillData> days = month.getDayBillDatas();
        // Only days that have bills appear, with the latest day first: the 11th (income 100)
        // before the 1st (expenses 30 + 10).
        assertEquals(2, days.size());
        assertEquals(11, days.get(0).getDayOfMonth());
        assertEquals(0, new BigDecimal(100).compareTo(days.get(0).getTotalIncome()));
        assertEquals(1, days.get(1).getDayOfMonth());
        assertEquals(0, new BigDecimal(40).compareTo(days.get(1).getTotalExpenses()));

        YearBillData year = ObjectBoxHelper.getYearBillDataByYear(2019, ObjectBoxHelper.queryBillByYear("", 2019));
        // The year query includes January, so expenses are 30 + 10 + 5 = 45, spread over two
        // months.
        assertEquals(0, new BigDecimal(45).compareTo(year.getTotalExpenses()));
        assertEquals(2, year.getMonthDatas().size());

        // 2019-1-11 and 2019-11-1 are two different days
        assertEquals(3, ObjectBoxHelper.getTallyDayCount(ObjectBoxHelper.queryAllBillDetail()));
    }

    @Test
    public void defaultCategoriesAreSeededOnce() {
        AppContext app = AppContext.getInstance();
        int expenses = app.getResources().getStringArray(R.array.defaultExpensesNames).length;
        int income = app.getResources().getStringArray(R.array.defaultIncomeNames).length;

        ObjectBoxHelper.insertDefaultCategory(app.getResources());
        ObjectBoxHelper.insertDefaultCategory(app.getResources());

        // Seeding twice still yields exactly one category per default expense name and per default
        // income name.
        assertEquals(expenses + income, ObjectBoxHelper.getCategoryCount());
        // Type 1 picks the expense categories only.
        assertEquals(expenses, ObjectBoxHelper.getDefaultCategoryCount(1));
        assertEquals("canyin", ObjectBoxHelper.queryCategoryByNameAndType("餐饮", 1).getCategoryIcon());
    }

    @Test
    public void userSavedAfterLoginIsCurrentUntilLogout() {
        // The bill has no user id when it is inserted. After login, the query under "u1" still
        // finds it.
        ObjectBoxHelper.inserToBill(bill(1, "餐饮", "30", 2019, 11, 1));
        // Gson fills UserInfo from the JSON fields id, accessToken and nickname, the same shape a
        // login response carries.
        UserInfo info = new Gson().fromJson("{\"id\":\"u1\",\"accessToken\":\"t1\",\"nickname\":\"小明\"}", UserInfo.class);

        // The user is saved with the flag set to true, and login() then makes it the current user.
        ObjectBoxHelper.insertToUser(info, true);
        ObjectBoxHelper.login();

        assertTrue(AppContext.getInstance().isLoggedIn());
        assertEquals("u1", ObjectBoxHelper.getCurrentUser().getUserId());
        assertEquals(1, ObjectBoxHelper.queryBillByMonth("u1", 2019, 11).count());

        AppContext.getInstance().logout();

        assertFalse(AppContext.getInstance().isLoggedIn());
        // Once logged out, the current token reads as an empty string rather than the old "t1".
        assertEquals("", ObjectBoxHelper.getCurrentUserToken());
    }
}
