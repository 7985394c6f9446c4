/*
 * Reads and writes the app's bookkeeping data in the ObjectBox store held by AppContext: bills,
 * tally categories, users, reminders and messages. It also turns lists of bills into day, week,
 * month and year summaries, each with expense and income totals and per-category shares from
 * calculateGradeData. Bills stored with an empty user id belong to no logged-in user. The
 * get…ByYear and getMonthBillData readers merge those bills into their query results through
 * containsBillDetail. The "current user" is the stored User with the latest lastOperationTime, and
 * sync, login and statement methods read the user id from it. Nothing is cached here: each call
 * builds fresh queries against the shared BoxStore.
 */
package com.obraren.jdd.entity.objectbox;

import android.content.res.Resources;
import androidx.collection.LongSparseArray;
import android.text.TextUtils;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.base.MoneySummary;
import com.obraren.jdd.entity.DayBillData;
import com.obraren.jdd.entity.GradeData;
import com.obraren.jdd.entity.MonthBillData;
import com.obraren.jdd.entity.MonthStatement;
import com.obraren.jdd.entity.WeekBillData;
import com.obraren.jdd.entity.YearBillData;
import com.obraren.jdd.entity.YearStatement;
import com.obraren.jdd.entity.response.UserInfo;
import com.obraren.jdd.utils.DateUtils;
import com.obraren.jdd.utils.SpUtils;
import com.obraren.jdd.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryBuilder.StringOrder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no fields. Every store access fetches the BoxStore from AppContext
 * again, so all callers share one database and see each other's writes at once.
 */
public class ObjectBoxHelper {

    /**
     * Sorts in place, largest total first. Amounts are compared as doubles, so two totals that
     * differ only beyond double precision count as equal. calculateGradeData depends on this
     * order: the last, smallest entry takes the rounding remainder.
     */
    private static void sortByGradePercent(List<GradeData> datas) {
        Collections.sort(datas, new Comparator<GradeData>() {

            @Override

            public int compare(GradeData o1, GradeData o2) {
                int i = 0;
                if (o1.getTotalMoney().doubleValue() > o2.getTotalMoney().doubleValue()) {

                    i = -1;
                } else if (o1.getTotalMoney().doubleValue() < o2.getTotalMoney().doubleValue()) {

                    i = 1;
                } else {
                    i = 0;
                }
                return i;

            }


        });

    }

    /**
     * Newest first: a later year always comes first, and within one year the higher month comes
     * first. For example, month 2 of year Y+1 sorts before month 11 of year Y.
     */
    private static void sortMonthStatementByMonth(List<MonthStatement> list) {
        Collections.sort(list, new Comparator<MonthStatement>() {

            @Override
            public int compare(MonthStatement o1, MonthStatement o2) {

                int i = 0;
                if (o1.getYear() > o2.getYear()) {
                    i = -1;
                } else if (o1.getYear() < o2.getYear()) {

                    i = 1;
                } else if (o1.getYear() == o2.getYear()) {
                    if (o1.getMonth() > o2.getMonth()) {
                        i = -1;
                    } else if (o1.getMonth() < o2.getMonth()) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                }
                return i;

            }


        });


    }


    /**
     * Null or empty lists are left untouched. Otherwise days are sorted newest first, by year and
     * then by day of year, so the day of year alone is enough to order days within one year.
     */
    private static void sortByDayBillData(List<DayBillData> list) {

        if (list != null && list.size() > 0) {
            Collections.sort(list, new Comparator<DayBillData>() {

                @Override
                public int compare(DayBillData o1, DayBillData o2) {
                    int i = 0;
                    if (o1.getYear() > o2.getYear()) {
                        i = -1;
                    } else if (o1.getYear() < o2.getYear()) {

                        i = 1;
                    } else if (o1.getYear() == o2.getYear()) {
                        if (o1.getDayOfYear() > o2.getDayOfYear()) {
                            i = -1;
                        } else if (o1.getDayOfYear() < o2.getDayOfYear()) {
                            i = 1;
                        } else {
                            i = 0;
                        }
                    }
                    return i;

                }


            });

        }


    }


    /**
     * Orders one day's bills by last update time, most recent first. Equal timestamps compare as
     * 0, and the stable list sort then keeps their incoming order.
     */
    private static void sortByBillDateil(List<BillDetail> list) {

        if (list != null && list.size() > 0) {
            Collections.sort(list, new Comparator<BillDetail>() {

                @Override
                public int compare(BillDetail o1, BillDetail o2) {
                    int i = 0;
                    if (o1.getUpdateTimestamp() > o2.getUpdateTimestamp()) {
                        i = -1;
                    } else if (o1.getUpdateTimestamp() < o2.getUpdateTimestamp()) {

                        i = 1;
                    } else {
                        i = 0;
                    }
                    return i;

                }


            });

        }


    }


    /**
     * Counts only type-1 entries. It answers true while there are fewer than 10, whatever the
     * types 2, 3 or 4 hold, so a list with 9 type-1 and 20 type-2 entries still asks for defaults.
     */
    private static boolean isNeedToAddExpensesCategory(List<TallyCategory> list) {

        boolean flag = false;
        int count = 0;
        for (TallyCategory category : list) {
            if (category.getCategoryType() == 1) {
                count++;
            }
        }

        if (count < 10) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }


    /**
     * True only when the list has no type-3 entry at all. A single type-3 category is enough to
     * skip the income defaults.
     */
    private static boolean isNeedToAddIncomeCategory(List<TallyCategory> list) {

        boolean flag = false;
        int count = 0;
        for (TallyCategory category : list) {
            if (category.getCategoryType() == 3) {
                count++;
            }
        }

        if (count == 0) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }


    /**
     * Builds one share per category from a map of category name to GradeData, against the given
     * grand total. It fills in the percent of the same GradeData objects held in the map and
     * returns them largest first. The shares are made to add up to exactly 1: each entry is
     * rounded to four places, and the last entry takes whatever is left. An empty map or a total
     * of zero or less gives an empty list.
     */
    public static List<GradeData> calculateGradeData(HashMap<String, GradeData> hashMap, BigDecimal totalMoney) {

        List<GradeData> data = new ArrayList<GradeData>();
        List<GradeData> temp = new ArrayList<GradeData>();

        // A zero total returns before the divide below, which would otherwise throw. A negative
        // total is also skipped, because its float value is not above zero.
        if (totalMoney.floatValue() > 0) {

            BigDecimal total = new BigDecimal(0);
            int size = hashMap.size();
            Iterator<GradeData> iter = hashMap.values().iterator();
            while (iter.hasNext()) {
                GradeData grade = iter.next();
                temp.add(grade);
            }

            // The sort must come before the loop, so that the remainder lands on the smallest
            // category and the rounding drift stays on the entry where it shows least.
            sortByGradePercent(temp);
            for (int i = 0; i < size; i++) {
                GradeData grade = temp.get(i);
                // Example: 1 of 3 gives 0.3333 and 2 of 3 gives 0.6667.
                BigDecimal percent = grade.getTotalMoney().divide(totalMoney, 4, BigDecimal.ROUND_HALF_UP);//保留4位小数
                // The last entry gets 1 minus the sum of the rounded earlier shares rather than
                // its own quotient. With amounts 1, 1 and 1 the shares are 0.3333, 0.3333 and 1 −
                // 0.6666 = 0.3334, so the three add to 1.0000. With a single category, total stays
                // 0 and that entry gets exactly 1.
                if (i == (size - 1)) {
                    percent = new BigDecimal(1).subtract(total);
                } else {
                    total = total.add(percent);
                }

                // With more than one category, no share may show as 100%: anything at or above 1
                // becomes 0.9999. Any share at or below zero becomes 0.0001, so every listed
                // category keeps a visible slice. A single category is allowed to keep 1.
                if (percent.doubleValue() >= 1 && size > 1) {
                    percent = new BigDecimal(0.9999);
                } else if (percent.doubleValue() <= 0) {
                    percent = new BigDecimal(0.0001);
                }

                // The percent is rescaled to four places on every path. This also trims the long
                // binary expansion that a BigDecimal built from a double literal carries, so
                // 0.9999 is stored as 0.9999.
                grade.setPercent(percent.setScale(4, BigDecimal.ROUND_HALF_UP));
                data.add(grade);
            }
        }


        return data;

    }


    /**
     * Groups a year's bills into one DayBillData per day. Each day carries its expense and income
     * totals, its bills, and per-category shares for both sides. The list comes back in ascending
     * day-of-year order, as LongSparseArray returns its keys. A null or empty input gives null,
     * not an empty list, so callers must check for null.
     */
    private static List<DayBillData> convertToDayBillDatas(List<BillDetail> list) {

        List<DayBillData> rstList = null;

        if (list != null && list.size() > 0) {
            LongSparseArray<DayBillData> billArray = new LongSparseArray<>();
            for (BillDetail detail : list) {
                int dayOfYear = detail.getDayOfYear();
                int dayOfMonth = detail.getDayOfMonth();
                // The key is the day of year alone, with no year in it. Bills from two years that
                // fall on the same day number would share one entry, so callers pass bills
                // filtered to one year, as getDayBillDataByYear does.
                int key = dayOfYear;
                // The first bill of a day creates the DayBillData, takes its two week-label
                // strings from DateUtils, and seeds that side's total with the bill's money
                // string. A money value that is not a decimal number throws NumberFormatException
                // from the BigDecimal constructor.
                if (billArray.indexOfKey(key) < 0) {
                    //找不到数据
                    String weekStrs[] = DateUtils.getWeekStrings(detail.getYear(), detail.getMonth(), detail.getDay());
                    DayBillData billData = new DayBillData(detail.getYear(), dayOfYear, dayOfMonth, weekStrs[0], weekStrs[1]);
                    billArray.put(key, billData);
                    if (detail.isExpenses()) {
                        BigDecimal totalExpenses = billData.getTotalExpenses().add(new BigDecimal(detail.getMoney()));
                        billData.setTotalExpenses(totalExpenses);
                    } else {
                        BigDecimal totalIncome = billData.getTotalIncome().add(new BigDecimal(detail.getMoney()));
                        billData.setTotalIncome(totalIncome);
                    }
                    billData.addBillDetail(detail);

                } else {
                    DayBillData billData = billArray.get(key);
                    if (detail.isExpenses()) {
                        BigDecimal totalExpenses = billData.getTotalExpenses();
                        totalExpenses = totalExpenses.add(new BigDecimal(detail.getMoney()));
                        billData.setTotalExpenses(totalExpenses);
                    } else {
                        BigDecimal totalIncome = billData.getTotalIncome();
                        totalIncome = totalIncome.add(new BigDecimal(detail.getMoney()));
                        billData.setTotalIncome(totalIncome);
                    }
                    billData.addBillDetail(detail);
                    billArray.put(key, billData);
                }
            }

            // The second pass works over each finished day's bill list and builds fresh name-keyed
            // maps for the grades. Its running totals serve only as the denominators for
            // calculateGradeData; the day totals stored earlier are kept as they are.
            int total = billArray.size();

            rstList = new ArrayList<>(total);
            for (int i = 0; i < total; i++) {
                long key = billArray.keyAt(i);
                DayBillData billData = billArray.get(key);
                if (billData != null && billData.getBillDetails() != null) {
                    BigDecimal totalExpensesMoney = new BigDecimal(0);
                    BigDecimal totalIncomeMoney = new BigDecimal(0);

                    HashMap<String, GradeData> expensesHashMap = new HashMap<>();
                    HashMap<String, GradeData> incomeHashMap = new HashMap<>();

                    for (BillDetail detail : billData.getBillDetails()) {

                        String name = detail.getCategoryName();
                        int type = detail.getCategoryType();
                        String iconName = detail.getCategoryIcon();

                        BigDecimal totalMoney = new BigDecimal(detail.getMoney());
                        TallyCategory queCategory = null;
                        // Each bill runs one category query. When a stored category matches by
                        // name and type, or by name within the same expense or income pair, its
                        // current icon replaces the icon saved on the bill. If the category was
                        // deleted, the bill's own icon stays.
                        queCategory = queryCategoryByNameAndType(name, type);
                        if (queCategory != null) {
                            iconName = queCategory.getCategoryIcon();
                        }
                        if (detail.isExpenses()) {
                            if (!expensesHashMap.containsKey(name)) {
                                GradeData gradeData = new GradeData(iconName, name, new BigDecimal(0), totalMoney, detail.getCategoryType());
                                expensesHashMap.put(name, gradeData);
                            } else {
                                GradeData gradeData = expensesHashMap.get(name);
                                gradeData.setTotalMoney(gradeData.getTotalMoney().add(totalMoney));
                                expensesHashMap.put(name, gradeData);
                            }
                            totalExpensesMoney = totalExpensesMoney.add(totalMoney);

                        } else {
                            if (!incomeHashMap.containsKey(name)) {
                                GradeData gradeData = new GradeData(iconName, name, new BigDecimal(0), totalMoney, detail.getCategoryType());
                                incomeHashMap.put(name, gradeData);
                            } else {
                                GradeData gradeData = incomeHashMap.get(name);
                                gradeData.setTotalMoney(gradeData.getTotalMoney().add(totalMoney));
                                incomeHashMap.put(name, gradeData);
                            }
                            totalIncomeMoney = totalIncomeMoney.add(totalMoney);
                        }
                    }

                    // The expense and income sides are graded on their own, so each side's shares
                    // add up to 1 separately. A day with no income gets an empty income list,
                    // because its total is zero.
                    List<GradeData> expensesGradeList = calculateGradeData(expensesHashMap, totalExpensesMoney);
                    List<GradeData> incomeGradeList = calculateGradeData(incomeHashMap, totalIncomeMoney);

                    billData.setExpensesGradeDatas(expensesGradeList);
                    billData.setIncomeGradeDatas(incomeGradeList);
                    rstList.add(billData);


                }


            }
        }


        return rstList;

    }


    /**
     * Summarizes one day's bills. Day of year, day of month and the week labels come from
     * DateUtils for the given date, not from the bills. Totals and category shares are built the
     * same way as in the other converters, and the same list object is stored on the result as the
     * day's bills.
     */
    private static DayBillData convertToOneDayBillData(int year, int month, int day, List<BillDetail> list) {

        int dayOfYear = DateUtils.getDayOfYear(year, month, day);
        int dayOfMonth = DateUtils.getDayOfMonth(year, month, day);
        String[] weekStrs = DateUtils.getWeekStrings(year, month, day);
        BigDecimal totalExpenses = new BigDecimal(0);
        BigDecimal totalIncome = new BigDecimal(0);

        HashMap<String, GradeData> expensesHashMap = new HashMap<>();
        HashMap<String, GradeData> incomeHashMap = new HashMap<>();
        for (BillDetail detail : list) {
            String name = detail.getCategoryName();
            int type = detail.getCategoryType();
            String iconName = detail.getCategoryIcon();
            TallyCategory queCategory = null;
            BigDecimal totalMoney = new BigDecimal(detail.getMoney());
            queCategory = queryCategoryByNameAndType(name, type);
            if (queCategory != null) {
                iconName = queCategory.getCategoryIcon();
            }

            if (detail.isExpenses()) {
                if (!expensesHashMap.containsKey(name)) {
                    GradeData gradeData = new GradeData(iconName, name, new BigDecimal(0), totalMoney, detail.getCategoryType());
                    expensesHashMap.put(name, gradeData);
                } else {
                    GradeData gradeData = expensesHashMap.get(name);
                    gradeData.setTotalMoney(gradeData.getTotalMoney().add(totalMoney));
                    expensesHashMap.put(name, gradeData);
                }
                totalExpenses = totalExpenses.add(totalMoney);
            } else {
                if (!incomeHashMap.containsKey(name)) {
                    GradeData gradeData = new GradeData(iconName, name, new BigDecimal(0), totalMoney, detail.getCategoryType());
                    incomeHashMap.put(name, gradeData);
                } else {
                    GradeData gradeData = incomeHashMap.get(name);
                    gradeData.setTotalMoney(gradeData.getTotalMoney().add(totalMoney));
                    incomeHashMap.put(name, gradeData);
                }
                totalIncome = totalIncome.add(totalMoney);
            }
        }

        List<GradeData> expensesGradeList = calculateGradeData(expensesHashMap, totalExpenses);
        List<GradeData> incomeGradeList = calculateGradeData(incomeHashMap, totalIncome);

        // The caller's list becomes the day's bill list without a copy. Its order stays as it is,
        // so converToMonthBillData sorts it before calling here.
        DayBillData dayBillData = new DayBillData(year, dayOfYear, dayOfMonth, weekStrs[0], weekStrs[1], totalExpenses, totalIncome, expensesGradeList, incomeGradeList, list);
        return dayBillData;

    }


    /**
     * Builds one week's summary from the bills the caller grouped under that week number. It
     * returns grand totals and per-category shares for both sides, with no per-day breakdown in
     * the result.
     */
    private static WeekBillData converToWeekBillData(int year, int weekOfYear, List<BillDetail> list) {

        BigDecimal totalExpenses = new BigDecimal(0);
        BigDecimal totalIncome = new BigDecimal(0);

        HashMap<String, GradeData> expensesHashMap = new HashMap<>();
        HashMap<String, GradeData> incomeHashMap = new HashMap<>();

        LongSparseArray<DayBillData> dayArray = new LongSparseArray<>();
        for (BillDetail detail : list) {
            String name = detail.getCategoryName();
            int type = detail.getCategoryType();
            String iconName = detail.getCategoryIcon();

            BigDecimal totalMoney = new BigDecimal(detail.getMoney());
            TallyCategory queCategory = null;
            queCategory = queryCategoryByNameAndType(name, type);
            if (queCategory != null) {
                iconName = queCategory.getCategoryIcon();
            }

            if (detail.isExpenses()) {
                if (!expensesHashMap.containsKey(name)) {
                    GradeData gradeData = new GradeData(iconName, name, new BigDecimal(0), totalMoney, detail.getCategoryType());
                    expensesHashMap.put(name, gradeData);
                } else {
                    GradeData gradeData = expensesHashMap.get(name);
                    gradeData.setTotalMoney(gradeData.getTotalMoney().add(totalMoney));
                    expensesHashMap.put(name, gradeData);
                }
                totalExpenses = totalExpenses.add(totalMoney);
            } else {
                if (!incomeHashMap.containsKey(name)) {
                    GradeData gradeData = new GradeData(iconName, name, new BigDecimal(0), totalMoney, detail.getCategoryType());
                    incomeHashMap.put(name, gradeData);
                } else {
                    GradeData gradeData = incomeHashMap.get(name);
                    gradeData.setTotalMoney(gradeData.getTotalMoney().add(totalMoney));
                    incomeHashMap.put(name, gradeData);
                }
                totalIncome = totalIncome.add(totalMoney);

            }
            int dayOfYear = detail.getDayOfYear();
            int dayOfMonth = detail.getDayOfMonth();
            String[] weekStrs = DateUtils.getWeekStrings(detail.getYear(), detail.getMonth(), detail.getDay());
            int key = dayOfYear;
            DayBillData dayBillData = null;

            if (dayArray.indexOfKey(key) < 0) {

                dayBillData = new DayBillData(detail.getYear(), dayOfYear, dayOfMonth, weekStrs[0], weekStrs[1]);
            } else {
                dayBillData = dayArray.get(key);
            }
            dayBillData.addBillDetail(detail);
            dayArray.put(key, dayBillData);


        }

        List<GradeData> expensesDatas = calculateGradeData(expensesHashMap, totalExpenses);
        List<GradeData> incomeDatas = calculateGradeData(incomeHashMap, totalIncome);


        return new WeekBillData(year, weekOfYear, totalExpenses, totalIncome, expensesDatas, incomeDatas);

    }


    /**
     * Builds a month summary. It computes grand totals and category shares over all the bills,
     * then a per-day list built again through convertToOneDayBillData, sorted newest day first.
     * The title comes from DateUtils formatting year and month with its yyyyMM_zh pattern.
     */
    public static MonthBillData converToMonthBillData(int year, int month, List<BillDetail> list) {

        BigDecimal totalExpenses = new BigDecimal(0);
        BigDecimal totalIncome = new BigDecimal(0);

        HashMap<String, GradeData> expensesHashMap = new HashMap<>();
        HashMap<String, GradeData> incomeHashMap = new HashMap<>();

        LongSparseArray<DayBillData> dayArray = new LongSparseArray<>();
        for (BillDetail detail : list) {
            String name = detail.getCategoryName();
            int type = detail.getCategoryType();
            String iconName = detail.getCategoryIcon();
            BigDecimal totalMoney = new BigDecimal(detail.getMoney());

            TallyCategory queCategory = null;

            queCategory = queryCategoryByNameAndType(name, type);
            if (queCategory != null) {
                iconName = queCategory.getCategoryIcon();
            }

            if (detail.isExpenses()) {
                if (!expensesHashMap.containsKey(name)) {
                    GradeData gradeData = new GradeData(iconName, name, new BigDecimal(0), totalMoney, detail.getCategoryType());
                    expensesHashMap.put(name, gradeData);
                } else {
                    GradeData gradeData = expensesHashMap.get(name);
                    gradeData.setTotalMoney(gradeData.getTotalMoney().add(totalMoney));
                    expensesHashMap.put(name, gradeData);
                }
                totalExpenses = totalExpenses.add(totalMoney);
            } else {
                if (!incomeHashMap.containsKey(name)) {
                    GradeData gradeData = new GradeData(iconName, name, new BigDecimal(0), totalMoney, detail.getCategoryType());
                    incomeHashMap.put(name, gradeData);
                } else {
                    GradeData gradeData = incomeHashMap.get(name);
                    gradeData.setTotalMoney(gradeData.getTotalMoney().add(totalMoney));
                    incomeHashMap.put(name, gradeData);
                }
                totalIncome = totalIncome.add(totalMoney);

            }
            int dayOfYear = detail.getDayOfYear();
            int dayOfMonth = detail.getDayOfMonth();
            String[] weekStrs = DateUtils.getWeekStrings(detail.getYear(), detail.getMonth(), detail.getDay());
            int key = dayOfYear;
            DayBillData dayBillData = null;

            if (dayArray.indexOfKey(key) < 0) {

                dayBillData = new DayBillData(detail.getYear(), dayOfYear, dayOfMonth, weekStrs[0], weekStrs[1]);
            } else {
                dayBillData = dayArray.get(key);
            }
            dayBillData.addBillDetail(detail);
            dayArray.put(key, dayBillData);


        }

        List<GradeData> expensesDatas = calculateGradeData(expensesHashMap, totalExpenses);
        List<GradeData> incomeDatas = calculateGradeData(incomeHashMap, totalIncome);
        List<DayBillData> dayBillDataList = new ArrayList<>();
        // Days come out of the sparse array in ascending day-of-year order. Days with no bills are
        // skipped, so the month lists only days that have entries.
        for (int i = 0; i < dayArray.size(); i++) {

            long key = dayArray.keyAt(i);
            DayBillData dayBillData = dayArray.get(key);
            if (dayBillData != null && dayBillData.getBillDetails() != null && dayBillData.getBillDetails().size() > 0) {
                // The day of month is worked out from the stored day of year for the given year,
                // so DateUtils must map day numbers the same way the bills were stamped when they
                // were saved.
                int dayOfMonth = DateUtils.getDayOfMonthFromDayOfYear(year, dayBillData.getDayOfYear());
                // Each day's bills are sorted by update time, newest first, before the day summary
                // is built, and the summary keeps that same list object.
                sortByBillDateil(dayBillData.getBillDetails());
                DayBillData tempDayBillData = convertToOneDayBillData(year, month, dayOfMonth, dayBillData.getBillDetails());
                dayBillDataList.add(tempDayBillData);
            }
        }

        // The days were collected in ascending order, and this re-sort puts the newest day first
        // for display.
        sortByDayBillData(dayBillDataList);
        String title = DateUtils.formatDate(year, month, DateUtils.DatePattern.yyyyMM_zh);
        return new MonthBillData(year, month, title, totalExpenses, totalIncome, expensesDatas, incomeDatas, dayBillDataList);

    }

    /**
     * Builds a year summary: grand totals, category shares for both sides, and a running expense
     * and income total per month. The months are keyed by each bill's own month field, not by the
     * year parameter, so the caller should pass only that year's bills.
     */
    public static YearBillData converToYearBillData(int year, List<BillDetail> list) {


        BigDecimal totalExpenses = new BigDecimal(0);
        BigDecimal totalIncome = new BigDecimal(0);

        LongSparseArray<YearBillData.MonthData> monthArray = new LongSparseArray<>();

        HashMap<String, GradeData> expensesHashMap = new HashMap<>();
        HashMap<String, GradeData> incomeHashMap = new HashMap<>();

        for (BillDetail detail : list) {

            String name = detail.getCategoryName();
            int type = detail.getCategoryType();
            String iconName = detail.getCategoryIcon();

            BigDecimal totalMoney = new BigDecimal(detail.getMoney());
            TallyCategory queCategory = null;
            queCategory = queryCategoryByNameAndType(name, type);
            if (queCategory != null) {
                iconName = queCategory.getCategoryIcon();
            }
            if (detail.isExpenses()) {
                if (!expensesHashMap.containsKey(name)) {
                    GradeData gradeData = new GradeData(iconName, name, new BigDecimal(0), totalMoney, detail.getCategoryType());
                    expensesHashMap.put(name, gradeData);
                } else {
                    GradeData gradeData = expensesHashMap.get(name);
                    gradeData.setTotalMoney(gradeData.getTotalMoney().add(totalMoney));
                    expensesHashMap.put(name, gradeData);
                }
                totalExpenses = totalExpenses.add(totalMoney);
            } else {
                if (!incomeHashMap.containsKey(name)) {
                    GradeData gradeData = new GradeData(iconName, name, new BigDecimal(0), totalMoney, detail.getCategoryType());
                    incomeHashMap.put(name, gradeData);
                } else {
                    GradeData gradeData = incomeHashMap.get(name);
                    gradeData.setTotalMoney(gradeData.getTotalMoney().add(totalMoney));
                    incomeHashMap.put(name, gradeData);
                }
                totalIncome = totalIncome.add(totalMoney);
            }
            // 按月份累计收支
            int key = detail.getMonth();
            YearBillData.MonthData monthData;
            // A month's first bill creates its MonthData with that bill's amount on one side and
            // zero on the other. Later bills add to whichever side they belong to and write the
            // entry back.
            if (monthArray.indexOfKey(key) < 0) {
                BigDecimal tempExpenses = new BigDecimal(0);
                BigDecimal tempIncome = new BigDecimal(0);
                if (detail.isExpenses()) {
                    tempExpenses = new BigDecimal(detail.getMoney());
                } else {
                    tempIncome = new BigDecimal(detail.getMoney());

                }
                monthData = new YearBillData.MonthData(detail.getMonth(), tempExpenses, tempIncome);
                monthArray.put(key, monthData);
            } else {
                monthData = monthArray.get(key);
                BigDecimal tempExpenses = monthData.getTotalExpenses();
                BigDecimal tempIncome = monthData.getTotalIncome();
                if (detail.isExpenses()) {
                    tempExpenses = tempExpenses.add(new BigDecimal(detail.getMoney()));
                } else {
                    tempIncome = tempIncome.add(new BigDecimal(detail.getMoney()));
                }
                monthData.setTotalExpenses(tempExpenses);
                monthData.setTotalIncome(tempIncome);
                monthArray.put(key, monthData);
            }


        }


        List<GradeData> expensesDatas = calculateGradeData(expensesHashMap, totalExpenses);
        List<GradeData> incomeDatas = calculateGradeData(incomeHashMap, totalIncome);
        List<YearBillData.MonthData> monthDatas = new ArrayList<>();
        // The walk runs from 1 to 12, which assumes 1-based months in the bills. It gives months
        // in calendar order, leaves out months with no bills, and drops any key outside 1 to 12.
        for (int i = 1; i < 13; i++) {
            YearBillData.MonthData monthData = monthArray.get(i);
            if (monthData != null) {
                if (monthData.getTotalExpenses() != null && monthData.getTotalIncome() != null) {
                    monthDatas.add(monthData);
                }

            }

        }

        return new YearBillData(year, totalExpenses, totalIncome, expensesDatas, incomeDatas, monthDatas);

    }

    /**
     * Claims bills saved while logged out for the current user. Every bill whose user id is the
     * empty string is reassigned to getCurrentUserId() and written back in one batch put. Call it
     * after the logged-in user has been stored, or the id used will be the previous one.
     */
    public static void login() {
        String userId = getCurrentUserId();
        Box<BillDetail> billDetailBox = AppContext.getInstance().getBoxStore().boxFor(BillDetail.class);

        // Only bills with an exactly empty user id match. Bills of other users, and bills marked
        // deleted, are left unchanged.
        Query<BillDetail> queryNoLoginBillDetail = billDetailBox.query().equal(BillDetail_.userId, "", StringOrder.CASE_SENSITIVE).build();
        if (queryNoLoginBillDetail.count() > 0) {
            List<BillDetail> nologinBillList = queryNoLoginBillDetail.find();
            for (BillDetail detail : nologinBillList) {
                detail.setUserId(userId);
            }
            billDetailBox.put(nologinBillList);
        }

    }


    /**
     * Ends the session without removing the User row. The access token is blanked and the login
     * flag cleared, then the change is merged into the stored user through updateUser.
     */
    public static void logout() {
        User user = getCurrentUser();
        if (user != null) {
            user.setAccessToken("");
            user.setLogin(false);
            updateUser(user);
        }
    }


    /**
     * Creates or refreshes the local user record from a server UserInfo and returns the stored row
     * id. Stamping lastOperationTime with the current time makes this record the one the
     * current-user lookups pick.
     */
    public static long insertToUser(UserInfo info, boolean isLogin) {
        BoxStore boxStore = AppContext.getInstance().getBoxStore();

        User user = getCurrentUser();

        if (user != null) {
            // An empty token in the response leaves the stored one in place, so a profile refresh
            // that carries no token does not log the user out.
            if (!TextUtils.isEmpty(info.getAccessToken())) {
                user.setAccessToken(info.getAccessToken());
            }
            user.setUserId(info.getId());
            user.setPhone(info.getPhone());
            user.setNickname(info.getNickname());
            user.setGender(info.getGender());
            user.setAvatarUrl(info.getHeadImg());
            user.setQqOpenId(info.getQqOpenid());
            user.setWxUnionId(info.getWxUnionid());
            user.setQuickEditFlag(info.getQuickEditFlag());
            user.setLogin(isLogin);
            user.setLastOperationTime(System.currentTimeMillis());

        } else {
            // This path builds a User with only the fields its constructor takes. The avatar, QQ
            // and WeChat ids and the lastOperationTime set in the branch above are not passed
            // here.
            user = new User(info.getAccessToken(), info.getId(), info.getPhone(), info.getNickname(), info.getGender(), info.getHeadImg(), info.getQuickEditFlag(), isLogin);
        }
        // put inserts or updates according to the id the User already carries. When getCurrentUser
        // handed back an unsaved new User, this call inserts it.
        long id = boxStore.boxFor(User.class).put(user);
        return id;
    }


    /**
     * Rebuilds the built-in categories from the app's string arrays. Expense defaults get type 1
     * and income defaults get type 3, and each default's index is its position in its array. Each
     * ids and icons array must be at least as long as its names array, or the indexing throws.
     */
    public static void insertDefaultCategory(Resources resources) {

        List<TallyCategory> list = new ArrayList<>();

        String defaultExpensesIds[] = resources.getStringArray(R.array.defaultExpensesIds);
        String defaultExpensesIcons[] = resources.getStringArray(R.array.defaultExpensesIcons);
        String defaultExpensesNames[] = resources.getStringArray(R.array.defaultExpensesNames);

        for (int i = 0; i < defaultExpensesNames.length; i++) {

            int state = -1;
            String id = defaultExpensesIds[i];
            String icon = defaultExpensesIcons[i];
            String name = defaultExpensesNames[i];
            // The first 19 default expense categories start visible with state 0. Any after that
            // get state -1; getVisibleCustomCategoryCount counts only state 0.
            if (i < 19) {
                state = 0;
            }

            TallyCategory category = new TallyCategory(i, id, icon, name, 1, state, System.currentTimeMillis());
            list.add(category);
        }

        String defaultIncomeIds[] = resources.getStringArray(R.array.defaultIncomeIds);
        String defaultIncomeIcons[] = resources.getStringArray(R.array.defaultIncomeIcons);
        String defaultIncomeNames[] = resources.getStringArray(R.array.defaultIncomeNames);

        for (int i = 0; i < defaultIncomeNames.length; i++) {

            int state = 0;
            String id = defaultIncomeIds[i];
            String icon = defaultIncomeIcons[i];
            String name = defaultIncomeNames[i];

            TallyCategory category = new TallyCategory(i, id, icon, name, 3, state, System.currentTimeMillis());
            list.add(category);
        }

        BoxStore boxStore = AppContext.getInstance().getBoxStore();
        Box<TallyCategory> box = boxStore.boxFor(TallyCategory.class);

        // Only the defaults are rebuilt; the user's own categories (types 2 and 4) stay.
        box.query().in(TallyCategory_.categoryType, new int[]{1, 3}).build().remove();
        box.put(list);


    }


    /**
     * Adds a category with state 0 and returns its row id. Its index is the number of categories
     * already stored, so it sorts after the others. An empty id leaves the category id as an empty
     * string.
     */
    public static long insertToTallyCategory(String id, String icon, String name, int type) {

        BoxStore boxStore = AppContext.getInstance().getBoxStore();

        // Counting before the put gives, for example, index 25 when 25 categories exist, which is
        // the 0-based position right after them.
        long index = boxStore.boxFor(TallyCategory.class).count();
        TallyCategory category = new TallyCategory(index, "", icon, name, type, 0, System.currentTimeMillis());
        if (!TextUtils.isEmpty(id)) {
            category.setCategoryId(id);
        }

        long result = boxStore.boxFor(TallyCategory.class).put(category);

        return result;

    }

    /**
     * Stores a single bill as given, without checking for duplicates. It returns the row id from
     * put, or -1 for a null bill.
     */
    public static long inserToBill(BillDetail detail) {
        long result = -1;
        if (detail != null) {
            BoxStore boxStore = AppContext.getInstance().getBoxStore();
            result = boxStore.boxFor(BillDetail.class).put(detail);
        }
        return result;
    }


    /**
     * Merges server bills into the store, matching them by server bill id. A known id updates the
     * stored row through updateData, and an unknown id is inserted as a new row.
     */
    public static void insertToBill(List<BillDetail> list) {
        if (list != null && list.size() > 0) {
            BoxStore boxStore = AppContext.getInstance().getBoxStore();

            for (BillDetail billDetail : list) {
                // The existence check matches the bill id under any user, but the lookup that
                // follows also needs the same user id. When the id is stored only under another
                // user, the lookup finds nothing and this bill is not written.
                if (getBillDetailCount(billDetail) > 0) {
                    BillDetail detail = getBillDetailByBillId(billDetail.getUserId(), billDetail.getBillId());
                    if (detail != null) {
                        detail = detail.updateData(billDetail);
                        boxStore.boxFor(BillDetail.class).put(detail);
                    }
                } else {
                    boxStore.boxFor(BillDetail.class).put(billDetail);
                }
            }
        }
    }


    /**
     * Adds a reminder only when no stored one has the same hour and minute strings, compared
     * exactly. It returns the new row id, or -1 when such a reminder already exists.
     */
    public static long insertToReminder(String hour, String minute) {

        BoxStore boxStore = AppContext.getInstance().getBoxStore();

        Query<Reminder> query = boxStore.boxFor(Reminder.class).query().equal(Reminder_.hour, hour, StringOrder.CASE_SENSITIVE).and().equal(Reminder_.minute, minute, StringOrder.CASE_SENSITIVE).build();

        long result = -1;
        if (query != null && query.count() <= 0) {
            Reminder reminder = new Reminder(hour, minute);
            result = boxStore.boxFor(Reminder.class).put(reminder);

        }
        return result;


    }


    /**
     * All three values must match exactly: type, icon and name. Only the first match is removed,
     * even if duplicates exist.
     */
    public static void removeTallyCategory(int type, String icon, String name) {

        BoxStore boxStore = AppContext.getInstance().getBoxStore();

        Box<TallyCategory> box = boxStore.boxFor(TallyCategory.class);
        Query<TallyCategory> query = box.query().equal(TallyCategory_.categoryType, type).equal(TallyCategory_.categoryIcon, icon, StringOrder.CASE_SENSITIVE).equal(TallyCategory_.categoryName, name, StringOrder.CASE_SENSITIVE).build();
        if (query.count() > 0) {
            TallyCategory category = query.findFirst();
            box.remove(category);

        }
    }


    /**
     * Removes the bill with this row id only if it is already marked deleted. A live bill is left
     * in place, so a caller must flag the bill first and can call this afterwards.
     */
    public static void removeBillDetail(long id) {

        BoxStore boxStore = AppContext.getInstance().getBoxStore();
        Box<BillDetail> box = boxStore.boxFor(BillDetail.class);
        Query<BillDetail> query = box.query().equal(BillDetail_.id, id)
                .equal(BillDetail_.isDeleted, true)
                .build();
        if (query != null) {
            if (query.count() > 0) {
                box.remove(query.findFirst());//删除已经被标记为删除的
            }
        }

    }

    /**
     * Removes the bill with this row id whatever its deleted flag or owner is. It is a no-op when
     * no row has that id.
     */
    public static void removeNoLoginBillDetail(long id) {
        BoxStore boxStore = AppContext.getInstance().getBoxStore();
        Box<BillDetail> box = boxStore.boxFor(BillDetail.class);
        Query<BillDetail> query = box.query().equal(BillDetail_.id, id)
                .build();
        if (query != null) {
            if (query.count() > 0) {
                box.remove(query.findFirst());//删除未登录的
            }
        }
    }


    /**
     * Removes the reminder with this row id, if there is one.
     */
    public static void removeReminder(long id) {

        BoxStore boxStore = AppContext.getInstance().getBoxStore();

        Box<Reminder> box = boxStore.boxFor(Reminder.class);

        Query<Reminder> query = box.query().equal(Reminder_.id, id).build();

        if (query != null && query.count() > 0) {
            box.remove(query.findFirst());
        }
    }

    /**
     * Hard-deletes every stored bill whose server bill id is in the list, whatever its user, and
     * logs each id that matched. Ids with no match are skipped without a log entry.
     */
    public static void removeBillDetail(List<String> ids) {
        BoxStore boxStore = AppContext.getInstance().getBoxStore();

        Box<BillDetail> box = boxStore.boxFor(BillDetail.class);
        for (String id : ids) {
            Query<BillDetail> query = box.query().equal(BillDetail_.billId, id, StringOrder.CASE_SENSITIVE).build();
            if (query != null && query.count() > 0) {
                box.remove(query.find());
                LogUtils.log("成功删除：" + id);
            }
        }
    }


    /**
     * Removes the bills of any user other than the current one. Bills with an empty user id
     * survive, because they belong to no user and login() can still claim them.
     */
    public static void removeOtherUserBillDetail(String currentUserId) {

        if (currentUserId == null) {
            currentUserId = "";
        }

        BoxStore boxStore = AppContext.getInstance().getBoxStore();

        Box<BillDetail> box = boxStore.boxFor(BillDetail.class);

        // A null current id is treated as the empty string before the query is built. The store
        // then keeps only bills with no user id.
        Query<BillDetail> query = box.query().notEqual(BillDetail_.userId, currentUserId, StringOrder.CASE_SENSITIVE).notEqual(BillDetail_.userId, "", StringOrder.CASE_SENSITIVE).build();

        if (query.count() > 0) {

            box.remove(query.findIds());
        }


    }

    /**
     * Replaces every stored category with the given list, after topping it up with defaults.
     * Categories are removed even when the list is later found short. A null or empty list leaves
     * the store untouched. The caller's list is changed in place, both by appended defaults and by
     * edits to its entries.
     */
    public static void updateAllTallyCategory(List<TallyCategory> list) {
        if (list != null && list.size() != 0) {
            BoxStore boxStore = AppContext.getInstance().getBoxStore();
            Box<TallyCategory> box = boxStore.boxFor(TallyCategory.class);
            // The box is cleared first and the whole list is written back by one put at the end.
            // Anything missing from the list, including defaults, is gone unless a branch below
            // adds it back.
            box.removeAll();


            // The two checks form an if and else-if. When expense defaults are added, the income
            // check never runs, so a list short on both gets only the expense defaults in this
            // call.
            if (isNeedToAddExpensesCategory(list)) {
                Resources res = AppContext.getInstance().getResources();
                String defaultExpensesIds[] = res.getStringArray(R.array.defaultExpensesIds);
                String defaultExpensesIcons[] = res.getStringArray(R.array.defaultExpensesIcons);
                String defaultExpensesNames[] = res.getStringArray(R.array.defaultExpensesNames);

                for (int i = 0; i < defaultExpensesIds.length; i++) {

                    String id = defaultExpensesIds[i];
                    // Default expense ids must parse as integers; a non-numeric id throws here.
                    // Ids 9 and below are skipped, so only defaults with ids from 10 upward are
                    // restored.
                    int tempId = Integer.parseInt(id);
                    if (tempId <= 9) {
                        continue;
                    }
                    String icon = defaultExpensesIcons[i];
                    String name = defaultExpensesNames[i];
                    boolean isNeedToAdd = true;
                    // A user category of type 2 whose name equals a default is turned into that
                    // default: it takes type 1, state 0 and the default's icon and id. This stops
                    // a second entry with the same name from being added.
                    for (TallyCategory category : list) {
                        if (category.getCategoryName().equals(name) && category.getCategoryType() == 2) {
                            category.setCategoryIcon(icon);
                            category.setCategoryType(1);
                            category.setState(0);
                            category.setCategoryId(id);
                            isNeedToAdd = false;
                            break;

                        }
                    }

                    // A default with no matching custom entry is appended with its array position
                    // as index. It is visible with state 0 when that position is below 19, and
                    // hidden with state -1 otherwise, matching insertDefaultCategory.
                    if (isNeedToAdd) {
                        int state = -1;
                        if (i < 19) {
                            state = 0;
                        }
                        TallyCategory category = new TallyCategory(i, id, icon, name, 1, state, System.currentTimeMillis());
                        list.add(category);
                    }
                }
            } else if (isNeedToAddIncomeCategory(list)) {
                Resources res = AppContext.getInstance().getResources();
                if (res != null) {
                    String defaultIncomeIds[] = res.getStringArray(R.array.defaultIncomeIds);
                    String defaultIncomeIcons[] = res.getStringArray(R.array.defaultIncomeIcons);
                    String defaultIncomeNames[] = res.getStringArray(R.array.defaultIncomeNames);

                    // All income defaults are appended with type 3, state 0 and their array
                    // position as index. This runs only because the list held no type-3 category.
                    for (int i = 0; i < defaultIncomeNames.length; i++) {

                        String id = defaultIncomeIds[i];
                        String icon = defaultIncomeIcons[i];
                        String name = defaultIncomeNames[i];
                        int state = 0;
                        TallyCategory category = new TallyCategory(i, id, icon, name, 3, state, System.currentTimeMillis());
                        list.add(category);
                    }

                }

            }

            box.put(list);

        }

    }


    /**
     * Upserts a category by type and exact name. An existing match takes the new values through
     * updateData and keeps its row. Otherwise the given object is put and stored under its own id.
     * It returns the stored row id.
     */
    public static long updateTallyCategory(TallyCategory category) {

        BoxStore boxStore = AppContext.getInstance().getBoxStore();
        Box<TallyCategory> box = boxStore.boxFor(TallyCategory.class);
        Query<TallyCategory> query = box.query().equal(TallyCategory_.categoryType, category.getCategoryType()).equal(TallyCategory_.categoryName, category.getCategoryName(), StringOrder.CASE_SENSITIVE).build();
        if (query.count() > 0) {
            TallyCategory queCategory = query.findFirst();
            if (queCategory != null) {
                queCategory = queCategory.updateData(category);
                return box.put(queCategory);
            }
        }
        return box.put(category);

    }

    /**
     * Merges the given user into the first stored User, which comes from a query with no sort
     * order, and saves it. With no stored user the given object is inserted as is. It returns the
     * row id.
     */
    public static long updateUser(User user) {

        BoxStore boxStore = AppContext.getInstance().getBoxStore();
        Box<User> box = boxStore.boxFor(User.class);
        Query<User> query = box.query().build();
        if (query.count() > 0) {
            User queUser = query.findFirst();
            queUser = queUser.updateUser(user);
            return box.put(queUser);
        }
        return box.put(user);

    }

    /**
     * Applies a profile response to the current user and saves it. Empty strings in the response
     * keep the stored values, while gender and the quick-edit flag are always overwritten. If no
     * user is stored, a new User gets these fields and is inserted by the put.
     */
    public static long updateUser(UserInfo info) {

        BoxStore boxStore = AppContext.getInstance().getBoxStore();
        User user = getCurrentUser();
        if (!TextUtils.isEmpty(info.getId())) {
            user.setUserId(info.getId());
        }
        if (!TextUtils.isEmpty(info.getNickname())) {
            user.setNickname(info.getNickname());
        }
        user.setGender(info.getGender());
        if (!TextUtils.isEmpty(info.getHeadImg())) {
            user.setAvatarUrl(info.getHeadImg());
        }
        if (!TextUtils.isEmpty(info.getPhone())) {
            user.setPhone(info.getPhone());
        }
        if (!TextUtils.isEmpty(info.getWxUnionid())) {
            user.setWxUnionId(info.getWxUnionid());
        }
        if (!TextUtils.isEmpty(info.getQqOpenid())) {
            user.setQqOpenId(info.getQqOpenid());
        }
        user.setQuickEditFlag(info.getQuickEditFlag());
        long resul = boxStore.boxFor(User.class).put(user);
        return resul;
    }

    /**
     * Looks up the stored bill by the row id of the given one and merges the changes into it
     * through updateData. It returns the row id, or -1 when no such row exists.
     */
    public static long updateToBill(BillDetail detail) {
        BoxStore boxStore = AppContext.getInstance().getBoxStore();
        Box<BillDetail> box = boxStore.boxFor(BillDetail.class);
        Query<BillDetail> query = box.query().equal(BillDetail_.id, detail.getId()).build();
        if (query.count() > 0) {
            BillDetail queryDetail = query.findFirst();
            if (queryDetail != null) {
                queryDetail = queryDetail.updateData(detail);
                return boxStore.boxFor(BillDetail.class).put(queryDetail);

            }
        }
        return -1;
    }

    /**
     * Records the server-assigned bill id on a local bill after upload and marks it synced. It
     * also stamps the bill with the current user id, or the empty string with no user, which moves
     * a logged-out bill to the user who uploaded it. It returns the row id, or -1 when none
     * matches.
     */
    public static long updateBillIdByClientId(long id, String billId) {
        BoxStore boxStore = AppContext.getInstance().getBoxStore();
        Box<BillDetail> box = boxStore.boxFor(BillDetail.class);
        Query<BillDetail> query = box.query().equal(BillDetail_.id, id).build();
        long result = -1;
        if (query.count() > 0) {
            String userId = getCurrentUserId();
            if (TextUtils.isEmpty(userId)) {
                userId = "";
            }
            BillDetail detail = query.findFirst();
            detail.setBillId(billId);
            detail.setSyncToServer(true);
            detail.setUserId(userId);
            result = box.put(detail);


        }
        return result;
    }

    /**
     * Merges each bill into its stored row by row id. Bills whose id is not stored are skipped,
     * not inserted.
     */
    public static void updateBills(List<BillDetail> list) {

        BoxStore boxStore = AppContext.getInstance().getBoxStore();
        for (BillDetail detail : list) {
            Box<BillDetail> box = boxStore.boxFor(BillDetail.class);
            Query<BillDetail> query = box.query().equal(BillDetail_.id, detail.getId()).build();
            if (query.count() > 0) {
                BillDetail detailTemp = query.findFirst();
                if (detailTemp != null) {
                    detailTemp = detailTemp.updateData(detail);
                    box.put(detailTemp);
                }
            }
        }
    }


    /**
     * Returns a reusable query over all users, latest lastOperationTime first. Its first result is
     * the user that getCurrentUser and the id and token readers pick.
     */
    public static Query<User> getCurrentUserQuery() {

        BoxStore boxStore = AppContext.getInstance().getBoxStore();

        Query<User> query = boxStore.boxFor(User.class).query().orderDesc(User_.lastOperationTime).build();
        return query;
    }

    /**
     * Finds the most recently active User with this exact user id, or null when there is none.
     */
    public static User queryUserById(String userId) {

        BoxStore boxStore = AppContext.getInstance().getBoxStore();

        Query<User> query = boxStore.boxFor(User.class).query().equal(User_.userId, userId, StringOrder.CASE_SENSITIVE).orderDesc(User_.lastOperationTime).build();
        User user = null;


        if (query.count() > 0) {
            user = query.findFirst();
        }

        return user;

    }

    /**
     * Finds a category by exact name, first with the exact type. If that fails, it widens to the
     * type pair the type belongs to: types 1 and 2, or 3 and 4. A bill saved under custom type 2
     * can therefore still find a category that became default type 1. Any type other than 1 or 2
     * searches 3 and 4. It returns null when nothing matches.
     */
    public static TallyCategory queryCategoryByNameAndType(String name, int type) {
        BoxStore boxStore = AppContext.getInstance().getBoxStore();

        TallyCategory queCategory = null;

        Query<TallyCategory> query = boxStore.boxFor(TallyCategory.class).query().equal(TallyCategory_.categoryName, name, StringOrder.CASE_SENSITIVE).equal(TallyCategory_.categoryType, type).build();


        if (query.count() > 0) {
            queCategory = query.findFirst();
        } else {
            // Only the first match is used, so when a name exists under both types of a pair,
            // which one wins is up to the store.
            int types[] = null;
            if (type == 1 || type == 2) {
                types = new int[]{1, 2};
            } else {
                types = new int[]{3, 4};
            }

            Query<TallyCategory> queryTemp = boxStore.boxFor(TallyCategory.class).query().equal(TallyCategory_.categoryName, name, StringOrder.CASE_SENSITIVE).in(TallyCategory_.categoryType, types).build();
            if (queryTemp.count() > 0) {
                queCategory = queryTemp.findFirst();
            }
        }


        return queCategory;

    }

    /**
     * The user's non-deleted bills for one year, newest timestamp first. An empty user id selects
     * the bills saved while logged out.
     */
    public static Query<BillDetail> queryBillByYear(String userId, int year) {
        BoxStore boxStore = AppContext.getInstance().getBoxStore();
        Box<BillDetail> box = boxStore.boxFor(BillDetail.class);
        Query<BillDetail> query = box.query().equal(BillDetail_.userId, userId, StringOrder.CASE_SENSITIVE)
                .equal(BillDetail_.year, year).equal(BillDetail_.isDeleted, false).orderDesc(BillDetail_.timestamp).build();
        return query;

    }

    /**
     * Same filter as above, narrowed to one side. The or() joins the two type conditions, so
     * either type of the pair matches.
     */
    public static Query<BillDetail> queryBillByYear(String userId, int year, int categoryType) {

        BoxStore boxStore = AppContext.getInstance().getBoxStore();
        Box<BillDetail> box = boxStore.boxFor(BillDetail.class);
        QueryBuilder builder = box.query().equal(BillDetail_.userId, userId, StringOrder.CASE_SENSITIVE)
                .equal(BillDetail_.year, year).equal(BillDetail_.isDeleted, false).orderDesc(BillDetail_.timestamp);
        // Only the value 1 selects the expense pair, types 1 and 2. Every other value, not just 3,
        // selects the income pair, types 3 and 4.
        if (categoryType == 1) {
            //支出
            builder.equal(BillDetail_.categoryType, 1L).or().equal(BillDetail_.categoryType, 2L);

        } else {
            //收入
            builder.equal(BillDetail_.categoryType, 3L).or().equal(BillDetail_.categoryType, 4L);
        }

        Query<BillDetail> query = builder.build();

        return query;


    }

    /**
     * The user's non-deleted bills for one month of one year, newest timestamp first. The query is
     * returned unrun, so callers can count or find on it.
     */
    public static Query<BillDetail> queryBillByMonth(String userId, int year, int month) {

        BoxStore boxStore = AppContext.getInstance().getBoxStore();
        Box<BillDetail> box = boxStore.boxFor(BillDetail.class);
        Query<BillDetail> query = box.query().equal(BillDetail_.userId, userId, StringOrder.CASE_SENSITIVE)
                .equal(BillDetail_.year, year)
                .equal(BillDetail_.month, month)
                .equal(BillDetail_.isDeleted, false)
                .orderDesc(BillDetail_.timestamp)
                .build();

        return query;


    }


    /**
     * The month query narrowed to one side. As in the year variant, 1 means types 1 or 2, and any
     * other value means types 3 or 4.
     */
    public static Query<BillDetail> queryBillByMonth(String userId, int year, int month, int categoryType) {

        BoxStore boxStore = AppContext.getInstance().getBoxStore();
        Box<BillDetail> box = boxStore.boxFor(BillDetail.class);
        QueryBuilder builder = box.query().equal(BillDetail_.userId, userId, StringOrder.CASE_SENSITIVE)
                .equal(BillDetail_.year, year)
                .equal(BillDetail_.month, month)
                .equal(BillDetail_.isDeleted, false)
                .orderDesc(BillDetail_.timestamp);
        if (categoryType == 1) {
            //支出
            builder.equal(BillDetail_.categoryType, 1L).or().equal(BillDetail_.categoryType, 2L);

        } else {
            //收入
            builder.equal(BillDetail_.categoryType, 3L).or().equal(BillDetail_.categoryType, 4L);
        }

        Query<BillDetail> query = builder.build();
        return query;

    }

    /**
     * One category's bills for a month, matched by exact name, on the expense or income side
     * picked by categoryType as in the other type-filtered queries.
     */
    public static Query<BillDetail> queryBillCategoryByMonth(String userId, int year, int month, String categoryName, int categoryType) {

        BoxStore boxStore = AppContext.getInstance().getBoxStore();
        Box<BillDetail> box = boxStore.boxFor(BillDetail.class);
        QueryBuilder builder = box.query().equal(BillDetail_.userId, userId, StringOrder.CASE_SENSITIVE)
                .equal(BillDetail_.year, year)
                .equal(BillDetail_.month, month)
                .equal(BillDetail_.isDeleted, false)
                .equal(BillDetail_.categoryName, categoryName, StringOrder.CASE_SENSITIVE)
                .orderDesc(BillDetail_.timestamp);

        if (categoryType == 1) {
            //支出
            builder.equal(BillDetail_.categoryType, 1L).or().equal(BillDetail_.categoryType, 2L);

        } else {
            //收入
            builder.equal(BillDetail_.categoryType, 3L).or().equal(BillDetail_.categoryType, 4L);
        }

        Query<BillDetail> query = builder.build();
        return query;


    }


    /**
     * One category's bills for a whole year, matched by exact name, on the side picked by
     * categoryType, newest first.
     */
    public static Query<BillDetail> queryBillCategoryByYear(String userId, int year, String categoryName, int categoryType) {

        BoxStore boxStore = AppContext.getInstance().getBoxStore();
        Box<BillDetail> box = boxStore.boxFor(BillDetail.class);
        QueryBuilder builder = box.query().equal(BillDetail_.userId, userId, StringOrder.CASE_SENSITIVE)
                .equal(BillDetail_.year, year)
                .equal(BillDetail_.categoryName, categoryName, StringOrder.CASE_SENSITIVE)
                .equal(BillDetail_.isDeleted, false)
                .orderDesc(BillDetail_.timestamp);

        if (categoryType == 1) {
            //支出
            builder.equal(BillDetail_.categoryType, 1L).or().equal(BillDetail_.categoryType, 2L);

        } else {
            //收入
            builder.equal(BillDetail_.categoryType, 3L).or().equal(BillDetail_.categoryType, 4L);
        }

        Query<BillDetail> query = builder.build();
        return query;
    }


    /**
     * Runs the query right away. It returns the day's non-deleted bills newest first, or null, not
     * an empty list, when there are none.
     */
    public static List<BillDetail> queryBillByDay(String userId, int year, int month, int day) {

        BoxStore boxStore = AppContext.getInstance().getBoxStore();
        Box<BillDetail> box = boxStore.boxFor(BillDetail.class);
        Query<BillDetail> query = box.query().equal(BillDetail_.userId, userId, StringOrder.CASE_SENSITIVE)
                .equal(BillDetail_.year, year).equal(BillDetail_.month, month)
                .equal(BillDetail_.day, day)
                .equal(BillDetail_.isDeleted, false)
                .orderDesc(BillDetail_.timestamp)
                .build();

        if (query != null) {
            if (query.count() > 0) {
                return query.find();
            }
        }
        return null;
    }

    /**
     * All non-deleted bills of every user, with no set order.
     */
    public static Query<BillDetail> queryAllBillDetail() {
        BoxStore boxStore = AppContext.getInstance().getBoxStore();
        Box<BillDetail> box = boxStore.boxFor(BillDetail.class);
        Query<BillDetail> query = box.query().equal(BillDetail_.isDeleted, false).build();
        return query;
    }

    /**
     * All reminders, highest row id first, which puts the most recently inserted at the top.
     */
    public static Query<Reminder> queryAllReminder() {

        BoxStore boxStore = AppContext.getInstance().getBoxStore();
        Box<Reminder> box = boxStore.boxFor(Reminder.class);
        Query<Reminder> query = box.query().orderDesc(Reminder_.id).build();
        return query;

    }


    /**
     * Counts categories with exactly this type and name. Unlike isCategoryRepeated, it does not
     * look at the sibling type.
     */
    public static long getCategoryCount(int type, String name) {
        BoxStore boxStore = AppContext.getInstance().getBoxStore();

        Box<TallyCategory> box = boxStore.boxFor(TallyCategory.class);
        Query<TallyCategory> query = box.query().equal(TallyCategory_.categoryType, type).equal(TallyCategory_.categoryName, name, StringOrder.CASE_SENSITIVE).build();
        return query.count();

    }

    /**
     * Counts bills with the same server bill id under any user. insertToBill uses it to choose
     * between update and insert.
     */
    public static long getBillDetailCount(BillDetail detail) {
        BoxStore boxStore = AppContext.getInstance().getBoxStore();

        Box<BillDetail> box = boxStore.boxFor(BillDetail.class);
        Query<BillDetail> query = box.query().equal(BillDetail_.billId, detail.getBillId(), StringOrder.CASE_SENSITIVE).build();
        return query.count();
    }

    /**
     * Counts every category stored under the given type, whatever its state.
     */
    public static long getDefaultCategoryCount(int type) {

        BoxStore boxStore = AppContext.getInstance().getBoxStore();

        Box<TallyCategory> box = boxStore.boxFor(TallyCategory.class);
        Query<TallyCategory> query = box.query().equal(TallyCategory_.categoryType, type).build();
        return query.count();
    }

    /**
     * The total number of stored categories. New categories use it as their index, and
     * getTallyCategoryIndex returns it when there is no match.
     */
    public static long getCategoryCount() {
        BoxStore boxStore = AppContext.getInstance().getBoxStore();

        Box<TallyCategory> box = boxStore.boxFor(TallyCategory.class);
        Query<TallyCategory> query = box.query().build();
        return query.count();
    }


    /**
     * The number of stored User rows.
     */
    public static long getUserCount() {

        BoxStore boxStore = AppContext.getInstance().getBoxStore();

        Box<User> box = boxStore.boxFor(User.class);

        return box.count();

    }


    /**
     * Returns the index of the category matching type, name and icon exactly. With no match it
     * returns the current category count, which is the index a new category would receive.
     */
    public static long getTallyCategoryIndex(int type, String name, String icon) {

        BoxStore boxStore = AppContext.getInstance().getBoxStore();


        Box<TallyCategory> box = boxStore.boxFor(TallyCategory.class);
        Query<TallyCategory> query = box.query().equal(TallyCategory_.categoryType, type).equal(TallyCategory_.categoryName, name, StringOrder.CASE_SENSITIVE).equal(TallyCategory_.categoryIcon, icon, StringOrder.CASE_SENSITIVE).build();
        if (query.count() > 0) {
            TallyCategory category = query.findFirst();
            return category.getIndex();
        }
        return getCategoryCount();

    }

    /**
     * Counts the distinct calendar days that have bills in the query result or among the bills
     * saved while logged out. Logged-out bills are not filtered by year or month here. Duplicates
     * are dropped with containsBillDetail, and days are told apart by the key built below.
     */
    public static long getTallyDayCount(Query<BillDetail> query) {
        LongSparseArray<BillDetail> arrays = new LongSparseArray<>();
        List<BillDetail> list = new ArrayList<BillDetail>();
        if (query != null && query.count() > 0) {
            list.addAll(query.find());
        }
        List<BillDetail> noLoginDetail = getUnloginUserBillList();
        if (noLoginDetail != null && noLoginDetail.size() > 0) {
            for (BillDetail detail : noLoginDetail) {
                boolean flag = containsBillDetail(list, detail);
                if (!flag) {
                    list.add(detail);
                }
            }
        }

        for (BillDetail detail : list) {
            // The key packs year, two-digit month and two-digit day into one number. Month 3 and
            // day 9 end the key in 0309, so different days never share a key and the sparse array
            // keeps one entry per day.
            long key = Long.parseLong(String.format("%d%02d%02d", detail.getYear(), detail.getMonth(), detail.getDay()));
            if (arrays.indexOfKey(key) < 0) {
                arrays.put(key, detail);
            }

        }
        return arrays.size();

    }


    /**
     * Counts categories of exactly the given type whose state is 0, the value the category writers
     * here use for visible entries.
     */
    public static long getVisibleCustomCategoryCount(int categoryType) {


        BoxStore boxStore = AppContext.getInstance().getBoxStore();

        Box<TallyCategory> box = boxStore.boxFor(TallyCategory.class);
        Query<TallyCategory> query = box.query().equal(TallyCategory_.categoryType, categoryType)
                .and()
                .equal(TallyCategory_.state, 0L)
                .build();
        return query.count();

    }


    /**
     * Checks whether the name is already taken on the same side. Type 2 is checked against types 1
     * and 2, and any other type against types 3 and 4, so a custom expense cannot repeat a default
     * expense name.
     */
    public static boolean isCategoryRepeated(int type, String name) {

        BoxStore boxStore = AppContext.getInstance().getBoxStore();
        Box<TallyCategory> box = boxStore.boxFor(TallyCategory.class);
        QueryBuilder builder = box.query().equal(TallyCategory_.categoryName, name, StringOrder.CASE_SENSITIVE);
        if (type == 2) {
            builder.equal(TallyCategory_.categoryType, 1L)
                    .or()
                    .equal(TallyCategory_.categoryType, 2L);


        } else {
            builder.equal(TallyCategory_.categoryType, 3L)
                    .or()
                    .equal(TallyCategory_.categoryType, 4L);

        }

        Query<TallyCategory> query = builder.build();
        return query.count() > 0;


    }

    /**
     * 获取最近操作的用户，没有时返回新建的空用户
     */
    public static User getCurrentUser() {

        BoxStore boxStore = AppContext.getInstance().getBoxStore();

        Query<User> query = boxStore.boxFor(User.class).query().orderDesc(User_.lastOperationTime).build();

        User user = null;

        if (query.count() > 0) {
            user = query.findFirst();

        } else {
            // The new User is only created here, not stored, so callers get a non-null object even
            // before any login. Its fields are whatever the User constructor sets.
            user = new User();
        }
        return user;

    }

    /**
     * The access token of the most recently active user. It returns the empty string when no user
     * is stored or the token is null, so callers never get null.
     */
    public static String getCurrentUserToken() {
        BoxStore boxStore = AppContext.getInstance().getBoxStore();
        String token = "";
        Query<User> query = boxStore.boxFor(User.class).query().orderDesc(User_.lastOperationTime).build();
        if (query.count() > 0) {
            User user = query.findFirst();
            token = user.getAccessToken();
            if (token == null) {
                token = "";
            }
        }
        return token;

    }

    /**
     * The user id of the most recently active user. It returns the empty string when no user
     * exists or the id is null, which is the same value that marks bills saved while logged out.
     */
    public static String getCurrentUserId() {
        BoxStore boxStore = AppContext.getInstance().getBoxStore();
        String userId = "";
        Query<User> query = boxStore.boxFor(User.class).query().orderDesc(User_.lastOperationTime).build();
        if (query.count() > 0) {
            User user = query.findFirst();
            userId = user.getUserId();
            if (userId == null) {
                userId = "";
            }
        }
        return userId;

    }


    /**
     * Finds one bill by user id and server bill id, both matched exactly, or returns null.
     */
    public static BillDetail getBillDetailByBillId(String userId, String billId) {
        BoxStore boxStore = AppContext.getInstance().getBoxStore();
        Box<BillDetail> box = boxStore.boxFor(BillDetail.class);
        Query<BillDetail> query = box.query().equal(BillDetail_.userId, userId, StringOrder.CASE_SENSITIVE).equal(BillDetail_.billId, billId, StringOrder.CASE_SENSITIVE).build();

        BillDetail detail = null;
        if (query.count() > 0) {
            detail = query.findFirst();
        }
        return detail;
    }

    /**
     * The timestamp of the user's oldest non-deleted bill. It returns the current time when the
     * user has no bills, or when the oldest timestamp is zero or negative.
     */
    public static long getFirstBillTimestamp(String userId) {

        BoxStore boxStore = AppContext.getInstance().getBoxStore();
        Box<BillDetail> box = boxStore.boxFor(BillDetail.class);
        Query<BillDetail> query = box.query().equal(BillDetail_.userId, userId, StringOrder.CASE_SENSITIVE)
                .equal(BillDetail_.isDeleted, false)
                .order(BillDetail_.timestamp)
                .build();

        if (query != null) {
            if (query.count() > 0 && query.findFirst().getTimestamp() > 0) {
                return query.findFirst().getTimestamp();
            }
        }

        return System.currentTimeMillis();


    }

    /**
     * Loads and summarizes one day's bills. It returns null, not an empty summary, when the day
     * has no bills.
     */
    public static DayBillData getDayBillData(String userId, int year, int month, int day) {

        List<BillDetail> dayList = queryBillByDay(userId, year, month, day);
        if (dayList != null && dayList.size() > 0) {
            DayBillData billData = convertToOneDayBillData(year, month, day, dayList);
            return billData;
        }
        return null;
    }


    /**
     * Builds a month summary from the query's bills plus the logged-out bills of the same year and
     * month. Logged-out bills that containsBillDetail finds already present are left out. With a
     * null or empty query, only logged-out bills are summarized.
     */
    public static MonthBillData getMonthBillData(int year, int month, Query<BillDetail> query) {
        List<BillDetail> detailList = new ArrayList<BillDetail>();
        if (query != null && query.count() > 0) {
            detailList.addAll(query.find());
        }
        List<BillDetail> noLoginDetail = getUnloginUserBillList();
        if (noLoginDetail != null && noLoginDetail.size() > 0) {
            for (BillDetail detail : noLoginDetail) {
                boolean flag = containsBillDetail(detailList, detail);
                if (!flag && detail.getYear() == year && detail.getMonth() == month) {
                    detailList.add(detail);
                }
            }
        }
        MonthBillData monthBillData = converToMonthBillData(year, month, detailList);
        return monthBillData;
    }


    /**
     * Two bills count as the same when they share the server bill id, the money text and the
     * category type. Row ids are not compared. Every bill in the list needs a non-null bill id,
     * because equals is called on it.
     */
    public static boolean containsBillDetail(List<BillDetail> list, BillDetail detail) {

        boolean flag = false;
        for (BillDetail tempDetail : list) {
            if (tempDetail.getBillId().equals(detail.getBillId()) && TextUtils.equals(tempDetail.getMoney(), detail.getMoney()) && tempDetail.getCategoryType() == detail.getCategoryType()) {
                flag = true;
                break;
            }

        }


        return flag;


    }

    /**
     * The query's bills plus the logged-out bills of the same year, grouped per day by
     * convertToDayBillDatas. The result can be null when both sources are empty.
     */
    public static List<DayBillData> getDayBillDataByYear(int year, Query<BillDetail> query) {

        List<BillDetail> detailList = new ArrayList<BillDetail>();
        if (query != null && query.count() > 0) {
            detailList.addAll(query.find());
        }
        List<BillDetail> nologinList = getUnloginUserBillList();
        if (nologinList != null && nologinList.size() > 0) {
            for (BillDetail detail : nologinList) {
                boolean flag = containsBillDetail(detailList, detail);
                if (!flag && detail.getYear() == year) {
                    detailList.add(detail);
                }
            }
        }
        List<DayBillData> billDatas = ObjectBoxHelper.convertToDayBillDatas(detailList);
        return billDatas;

    }


    /**
     * Merges the query's bills with the same year's logged-out bills and builds one WeekBillData
     * per week number. The weeks come back in ascending week order.
     */
    public static List<WeekBillData> getWeekBillDataByYear(int year, Query<BillDetail> query) {
        List<BillDetail> detailList = new ArrayList<BillDetail>();
        if (query != null && query.count() > 0) {
            detailList.addAll(query.find());
        }
        List<BillDetail> nologinList = getUnloginUserBillList();
        if (nologinList != null && nologinList.size() > 0) {
            for (BillDetail detail : nologinList) {
                boolean flag = containsBillDetail(detailList, detail);
                if (!flag && detail.getYear() == year) {
                    detailList.add(detail);
                }
            }
        }

        // The week number stored on each bill is the key, so the bills must carry week numbers
        // counted the same way, within one year.
        LongSparseArray<List<BillDetail>> weekArray = new LongSparseArray<>();
        for (BillDetail detail : detailList) {
            long key = detail.getWeek();
            List<BillDetail> list = null;
            if (weekArray.indexOfKey(key) < 0) {
                list = new ArrayList<>();
            } else {
                list = weekArray.get(key);
            }
            list.add(detail);
            weekArray.put(key, list);
        }

        List<WeekBillData> datas = new ArrayList<>();
        for (int i = 0; i < weekArray.size(); i++) {
            long key = weekArray.keyAt(i);

            List<BillDetail> weekList = weekArray.get(key);
            if (weekList != null && weekList.size() > 0) {
                WeekBillData datail = converToWeekBillData(year, (int) key, weekList);
                datas.add(datail);
            }
        }
        return datas;
    }


    /**
     * Merges the query's bills with the same year's logged-out bills, groups them by the bills'
     * month field, and builds one MonthBillData per month that has bills, in ascending month
     * order.
     */
    public static List<MonthBillData> getMonthBillDataByYear(int year, Query<BillDetail> query) {


        List<BillDetail> detailList = new ArrayList<BillDetail>();

        if (query != null && query.count() > 0) {
            detailList.addAll(query.find());
        }

        List<BillDetail> nologinList = getUnloginUserBillList();
        if (nologinList != null && nologinList.size() > 0) {
            for (BillDetail detail : nologinList) {
                boolean flag = containsBillDetail(detailList, detail);
                if (!flag && detail.getYear() == year) {
                    detailList.add(detail);
                }
            }
        }

        LongSparseArray<List<BillDetail>> monthArray = new LongSparseArray<>();
        for (BillDetail detail : detailList) {
            long key = detail.getMonth();
            List<BillDetail> list = null;
            if (monthArray.indexOfKey(key) < 0) {
                list = new ArrayList<>();
            } else {
                list = monthArray.get(key);
            }
            list.add(detail);
            monthArray.put(key, list);
        }

        List<MonthBillData> datas = new ArrayList<>();
        for (int i = 0; i < monthArray.size(); i++) {
            long key = monthArray.keyAt(i);

            List<BillDetail> monthList = monthArray.get(key);
            if (monthList != null && monthList.size() > 0) {
                MonthBillData datail = converToMonthBillData(year, (int) key, monthList);
                datas.add(datail);
            }
        }
        return datas;

    }


    /**
     * Merges the query's bills with the same year's logged-out bills and builds a single year
     * summary from them.
     */
    public static YearBillData getYearBillDataByYear(int year, Query<BillDetail> query) {

        List<BillDetail> detailList = new ArrayList<BillDetail>();

        if (query != null && query.count() > 0) {
            detailList.addAll(query.find());
        }

        List<BillDetail> nologinList = getUnloginUserBillList();
        if (nologinList != null && nologinList.size() > 0) {
            for (BillDetail detail : nologinList) {
                boolean flag = containsBillDetail(detailList, detail);
                if (!flag && detail.getYear() == year) {
                    detailList.add(detail);
                }
            }
        }

        YearBillData data = ObjectBoxHelper.converToYearBillData(year, detailList);
        return data;
    }


    /**
     * 获取当前用户未同步的数据
     */
    public static List<BillDetail> getUpdatedNotSyncBillList() {
        // Picks bills the server already knows, those with a non-empty bill id, that changed
        // locally since the last sync and are not deleted. Only the current user's bills count.
        String userId = getCurrentUserId();
        Query<BillDetail> query = AppContext.getInstance().getBoxStore().boxFor(BillDetail.class).query().equal(BillDetail_.userId, userId, StringOrder.CASE_SENSITIVE)
                .notEqual(BillDetail_.billId, "", StringOrder.CASE_SENSITIVE)
                .equal(BillDetail_.isSyncToServer, false)
                .equal(BillDetail_.isDeleted, false)
                .build();
        return query.find();
    }


    /**
     * Collects the server bill ids of the current user's bills marked deleted, whatever their sync
     * flag, so the server can be told to delete them.
     */
    public static List<String> getDeletedNotSyncBillList() {
        String userId = getCurrentUserId();
        List<String> billIds = new ArrayList<>();
        Query<BillDetail> query = AppContext.getInstance().getBoxStore().boxFor(BillDetail.class).query().equal(BillDetail_.userId, userId, StringOrder.CASE_SENSITIVE)
                .equal(BillDetail_.isDeleted, true)
                .build();
        List<BillDetail> details = query.find();
        for (BillDetail detail : details) {
            billIds.add(detail.getBillId());
        }

        return billIds;
    }


    /**
     * New local bills: no server bill id yet, not synced and not deleted, for any user id.
     * Logged-out bills not already present are appended, even ones that fail these filters.
     */
    public static List<BillDetail> getCreatedNotSyncBillList() {
        List<BillDetail> list = new ArrayList<>();
        Query<BillDetail> query = AppContext.getInstance().getBoxStore().boxFor(BillDetail.class).query().equal(BillDetail_.billId, "", StringOrder.CASE_SENSITIVE)
                .equal(BillDetail_.isSyncToServer, false)
                .equal(BillDetail_.isDeleted, false)
                .build();
        list.addAll(query.find());
        List<BillDetail> noLogin = getUnloginUserBillList();
        if (noLogin != null && noLogin.size() > 0) {
            for (BillDetail detail : noLogin) {
                if (!containsBillDetail(list, detail)) {
                    list.add(detail);
                }
            }
        }

        return list;
    }


    /**
     * Every bill with the sync flag off, for every user and including deleted ones.
     */
    public static List<BillDetail> getAllNotSyncBillList() {
        return AppContext.getInstance().getBoxStore().boxFor(BillDetail.class).query().equal(BillDetail_.isSyncToServer, false).build().find();
    }


    /**
     * Bills saved while logged out, those with an exactly empty user id, that are not marked
     * deleted.
     */
    public static List<BillDetail> getUnloginUserBillList() {

        Query<BillDetail> query = AppContext.getInstance().getBoxStore().boxFor(BillDetail.class).query().equal(BillDetail_.userId, "", StringOrder.CASE_SENSITIVE).equal(BillDetail_.isDeleted, false).build();
        return query.find();
    }

    /**
     * Flags every unsynced bill as synced and writes it back through updateBills. The stored row
     * receives the flag through updateData merging the changed copy.
     */
    public static void changeAllBillSyncStatus() {
        List<BillDetail> list = getAllNotSyncBillList();
        if (list != null && list.size() > 0) {
            for (BillDetail detail : list) {
                detail.setSyncToServer(true);
            }
            updateBills(list);
        }
    }


    /**
     * True when the user has at least one non-deleted bill in that year.
     */
    public static boolean hasBillDetail(String userId, int year) {
        Query<BillDetail> query = AppContext.getInstance().getBoxStore().boxFor(BillDetail.class).query().equal(BillDetail_.userId, userId, StringOrder.CASE_SENSITIVE).equal(BillDetail_.year, year).equal(BillDetail_.isDeleted, false).build();
        return query.count() > 0;
    }

    /**
     * Loads by row id; ObjectBox returns null when no such row exists.
     */
    public static BillDetail queryBillDetailById(long id) {
        return AppContext.getInstance().getBoxStore().boxFor(BillDetail.class).get(id);
    }


    /**
     * Sums one month's expenses and incomes. When logged out it reads the bills with an empty user
     * id, and when logged in it reads the current user's bills. With no bills both totals are
     * zero.
     */
    public static MoneySummary getTotalMoneyFromMonth(int year, int month) {

        BigDecimal totalExpenses = new BigDecimal(0);
        BigDecimal totalIncome = new BigDecimal(0);

        String userId = "";
        if (AppContext.getInstance().isLoggedIn()) {
            userId = getCurrentUserId();
        }
        List<BillDetail> detailList = queryBillByMonth(userId, year, month).find();
        if (detailList != null && detailList.size() > 0) {
            for (BillDetail detail : detailList) {
                BigDecimal money = new BigDecimal(detail.getMoney());
                if (detail.isExpenses()) {
                    totalExpenses = totalExpenses.add(money);
                } else {
                    totalIncome = totalIncome.add(money);
                }
            }

        }

        MoneySummary moneySummary = new MoneySummary();
        moneySummary.setTotalExpenses(totalExpenses);
        moneySummary.setTotalIncome(totalIncome);
        return moneySummary;
    }

    /**
     * Builds a year statement: grand totals plus one MonthStatement per month with bills, newest
     * month first. In the current year, the current month is always present even with no bills.
     * User selection follows the same logged-in rule as getTotalMoneyFromMonth.
     */
    public static YearStatement getTotalMoneyFromYear(int year) {

        List<MonthStatement> monthStatements = new ArrayList<>();
        BigDecimal totalExpenses = new BigDecimal(0);
        BigDecimal totalIncome = new BigDecimal(0);
        String userId = "";
        if (AppContext.getInstance().isLoggedIn()) {
            userId = getCurrentUserId();
        }
        List<BillDetail> detailList = queryBillByYear(userId, year).find();
        if (detailList != null) {
            // MonthStatements are keyed by the bill's month. A month's first bill creates its
            // statement with that amount on its side, and later bills add to it.
            LongSparseArray<MonthStatement> array = new LongSparseArray<>();
            for (BillDetail detail : detailList) {
                BigDecimal money = new BigDecimal(detail.getMoney());
                if (detail.isExpenses()) {
                    totalExpenses = totalExpenses.add(money);
                    if (array.indexOfKey(detail.getMonth()) < 0) {
                        MonthStatement statement = new MonthStatement(detail.getYear(), detail.getMonth());
                        statement.setTotalExpenses(money);
                        array.put(detail.getMonth(), statement);
                    } else {
                        MonthStatement statement = array.get(detail.getMonth());
                        statement.setTotalExpenses(statement.getTotalExpenses().add(money));
                        array.put(detail.getMonth(), statement);
                    }
                } else {
                    totalIncome = totalIncome.add(money);
                    if (array.indexOfKey(detail.getMonth()) < 0) {
                        MonthStatement statement = new MonthStatement(detail.getYear(), detail.getMonth());
                        statement.setTotalIncome(money);
                        array.put(detail.getMonth(), statement);
                    } else {
                        MonthStatement statement = array.get(detail.getMonth());
                        statement.setTotalIncome(statement.getTotalIncome().add(money));
                        array.put(detail.getMonth(), statement);
                    }
                }
            }
            int currentYear = DateUtils.getCurrentYear();
            int currentMonth = DateUtils.getCurrentMonth();
            // An empty statement for the current month is added only when the requested year is
            // the current year, so the screen can show that month at zero.
            if (currentYear == year) {
                if (array.indexOfKey(currentMonth) < 0) {
                    array.put(currentMonth, new MonthStatement(currentYear, currentMonth));//给当前月份添加一个对象
                }
            }
            // The key is written back as the month on each statement before the list is sorted.
            // sortMonthStatementByMonth then orders them newest first.
            for (int i = 0; i < array.size(); i++) {
                long key = array.keyAt(i);
                MonthStatement statement = array.get(key);
                statement.setMonth((int) key);
                if (statement != null) {
                    monthStatements.add(statement);
                }
            }
            sortMonthStatementByMonth(monthStatements);
        }
        YearStatement statement = new YearStatement(year, totalExpenses, totalIncome, monthStatements);


        return statement;
    }

    /**
     * Searches the user's non-deleted bills whose category name or remark contains the key,
     * ignoring case. It groups the hits into day summaries, newest day first. A null, empty or
     * whitespace-only key returns an empty list without touching the store.
     */
    public static List<DayBillData> searchBill(String userId, String key) {
        List<DayBillData> billList = new ArrayList<>();
        // The trimmed check turns away keys made only of spaces. The untrimmed key is still what
        // the query searches for.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(key.trim())) {
            Query<BillDetail> query = AppContext.getInstance().getBoxStore().boxFor(BillDetail.class).query().equal(BillDetail_.userId, userId, StringOrder.CASE_SENSITIVE)
                    .equal(BillDetail_.isDeleted, false)
                    .contains(BillDetail_.categoryName, key, StringOrder.CASE_INSENSITIVE)
                    .or()
                    .contains(BillDetail_.remark, key, StringOrder.CASE_INSENSITIVE)
                    .orderDesc(BillDetail_.timestamp)
                    .build();
            List<BillDetail> detailList = query.find();
            LongSparseArray<DayBillData> array = new LongSparseArray<>();
            for (BillDetail detail : detailList) {
                // Hits are grouped by the packed year, month and day key, so days with the same
                // day-of-year number in different years stay apart.
                long dayKey = Long.parseLong(String.format("%d%02d%02d", detail.getYear(), detail.getMonth(), detail.getDay()));

                int dayOfYear = detail.getDayOfYear();
                int dayOfMonth = detail.getDayOfMonth();
                String[] weekStrs = DateUtils.getWeekStrings(detail.getYear(), detail.getMonth(), detail.getDay());
                DayBillData dayBillData;
                if (array.indexOfKey(dayKey) < 0) {
                    dayBillData = new DayBillData(detail.getYear(), dayOfYear, dayOfMonth, weekStrs[0], weekStrs[1]);
                } else {
                    dayBillData = array.get(dayKey);
                }
                dayBillData.addBillDetail(detail);
                array.put(dayKey, dayBillData);


            }


            // Each day is rebuilt through convertToOneDayBillData from its first bill's year and
            // month and the day of month derived from its day of year. This adds the totals and
            // category shares the grouping pass left empty.
            for (int i = 0; i < array.size(); i++) {
                long dayKey = array.keyAt(i);
                DayBillData dayBillData = array.get(dayKey);
                if (dayBillData != null && dayBillData.getBillDetails() != null && dayBillData.getBillDetails().size() > 0) {
                    BillDetail detail = dayBillData.getBillDetails().get(0);
                    int dayOfMonth = DateUtils.getDayOfMonthFromDayOfYear(detail.getYear(), dayBillData.getDayOfYear());//由一年中的第几天换算出当月日期
                    DayBillData tempDayBillData = ObjectBoxHelper.convertToOneDayBillData(detail.getYear(), detail.getMonth(), dayOfMonth, dayBillData.getBillDetails());
                    billList.add(tempDayBillData);
                }
            }
            sortByDayBillData(billList);
        }
        return billList;

    }


    /**
     * Suggests up to 10 remarks for a category. It runs the store query on an io thread and
     * delivers the list to the consumer on the Android main thread. The returned Disposable lets
     * the caller cancel delivery, for example when the screen closes.
     */
    public static Disposable getBillDataRemarks(final String categoryName, final int categoryType, Consumer<List<String>> consumer) {
        //查询当前用户近三个月在该分类下的备注，按出现次数从多到少取前10条
        return Observable.create(new ObservableOnSubscribe<List<BillDetail>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BillDetail>> emitter) {
                BoxStore boxStore = AppContext.getInstance().getBoxStore();
                // The user id here comes from the shared preference key "current_user_id", not
                // from the User box that getCurrentUserId reads.
                String userId = SpUtils.getString("current_user_id");
                Calendar calendar = Calendar.getInstance();
                // The window runs from three months before now up to DateUtils.getCurrentTime(),
                // matching on update time. The category type must match exactly, with no expense
                // or income pairing.
                calendar.add(Calendar.MONTH, -3);
                List<BillDetail> details = boxStore.boxFor(BillDetail.class).query()
                        .notEqual(BillDetail_.isDeleted, true)
                        .equal(BillDetail_.categoryType, categoryType)
                        .equal(BillDetail_.userId, userId, StringOrder.CASE_SENSITIVE)
                        .notEqual(BillDetail_.remark, "", StringOrder.CASE_SENSITIVE)
                        .equal(BillDetail_.categoryName, categoryName, StringOrder.CASE_SENSITIVE)
                        .greater(BillDetail_.updateTimestamp, calendar.getTimeInMillis())
                        .less(BillDetail_.updateTimestamp, DateUtils.getCurrentTime())
                        .orderDesc(BillDetail_.updateTimestamp)
                        .build().find();
                emitter.onNext(details);
            }
        }).subscribeOn(Schedulers.io())
                .map(new Function<List<BillDetail>, List<Map.Entry<String, Integer>>>() {
                    @Override
                    public List<Map.Entry<String, Integer>> apply(List<BillDetail> details) {
                        // The insertion-ordered map counts each distinct remark. Since the bills
                        // arrive newest first, its entries start in order of most recent use.
                        LinkedHashMap<String, Integer> remarkMap = new LinkedHashMap<>();
                        //循环添加
                        for (BillDetail detail : details) {
                            String remark = detail.getRemark();
                            Integer count = remarkMap.get(remark);
                            remarkMap.put(remark, count == null ? 1 : count + 1);
                        }
                        List<Map.Entry<String, Integer>> result = new ArrayList<>(remarkMap.entrySet());
                        // The sort puts the highest count first and is stable, so remarks with
                        // equal counts stay in most-recent-first order. For example, "a" used 3
                        // times comes before "b" and "c" used twice each, and "b" stays ahead of
                        // "c" if it was used more recently.
                        Collections.sort(result, new Comparator<Map.Entry<String, Integer>>() {
                            @Override
                            public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                                return o2.getValue().compareTo(o1.getValue());
                            }
                        });

                        return result;
                    }
                }).map(new Function<List<Map.Entry<String, Integer>>, List<String>>() {
                    @Override
                    public List<String> apply(List<Map.Entry<String, Integer>> entries) {
                        List<String> remarks = new ArrayList<>();
                        for (Map.Entry<String, Integer> entry : entries) {
                            remarks.add(entry.getKey());
                            // Stops at the tenth remark, so at most 10 suggestions are returned;
                            // fewer distinct remarks give a shorter list.
                            if (remarks.size() == 10) {
                                break;
                            }
                        }
                        return remarks;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * Keeps one message per server message id; returns -1 when it is already stored.
     */
    public static long insertToMessage(String messageId, String title, String content, int redirectType, String redirectUrl, long timestamp) {
        Box<Message> box = getMessageBox();
        Query<Message> query = box.query().equal(Message_.messageId, messageId, StringOrder.CASE_SENSITIVE).build();
        long result = -1;
        if (query.count() <= 0) {
            result = box.put(new Message(messageId, title, content, redirectType, redirectUrl, timestamp));
        }
        return result;
    }

    /**
     * Each call fetches the Message box from the shared store again.
     */
    public static Box<Message> getMessageBox() {
        return AppContext.getInstance().getBoxStore().boxFor(Message.class);
    }

    /**
     * All messages, newest timestamp first.
     */
    public static Query<Message> getMessageQuery() {
        return getMessageBox().query().orderDesc(Message_.timestamp).build();
    }

    public static List<Message> getAllMessages() {
        return getMessageQuery().find();
    }

    /**
     * True when any stored message has its read flag off.
     */
    public static boolean hasUnreadMessage() {
        return getMessageBox().query().equal(Message_.isRead, false).build().count() > 0;
    }

    /**
     * Marks every stored message with this server message id as read and saves the batch. An
     * unknown id saves an empty list and changes nothing.
     */
    public static void setMessageRead(String messageId) {
        Box<Message> box = getMessageBox();
        List<Message> messages = box.query().equal(Message_.messageId, messageId, StringOrder.CASE_SENSITIVE).build().find();
        for (Message message : messages) {
            message.setRead(true);
        }
        box.put(messages);
    }

    /**
     * Loads only the unread messages, sets each one read and writes them back in one put.
     */
    public static void setAllMessagesRead() {
        Box<Message> box = getMessageBox();
        List<Message> messages = box.query().equal(Message_.isRead, false).build().find();
        for (Message message : messages) {
            message.setRead(true);
        }
        box.put(messages);
    }

    /**
     * Deletes every message with this exact server message id.
     */
    public static void removeMessage(String messageId) {
        getMessageBox().query().equal(Message_.messageId, messageId, StringOrder.CASE_SENSITIVE).build().remove();
    }

    /**
     * Empties the Message box; other boxes are not touched.
     */
    public static void removeAllMessages() {
        getMessageBox().removeAll();
    }

}
