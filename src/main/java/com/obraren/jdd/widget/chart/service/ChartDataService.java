/*
 * Queries bills for one month or year, optionally of one category. It sums them into per-day or
 * per-month totals, an overall sum and average, and grade rows, then passes the result to the
 * parameter's callback. All of this runs synchronously inside loadData. The only state kept
 * between calls is the released flag.
 */
package com.obraren.jdd.widget.chart.service;

import com.github.mikephil.charting.data.Entry;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.entity.GradeData;
import com.obraren.jdd.entity.LineBillData;
import com.obraren.jdd.entity.objectbox.BillDetail;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import io.objectbox.query.Query;

/**
 * Loads a line chart's data from the store: the amount of each day of the month (or month of the
 * year), the total and the average, and the shares: of each category, or of each bill when the
 * line is one category's.
 */
public class ChartDataService {

    private boolean released;

    public void loadData(LineParameter parameter) {
        // Nothing is loaded after release or when no callback is set.
        if (released || parameter.getDataCallback() == null) {
            return;
        }
        String userId = AppContext.getInstance().isLoggedIn() ? ObjectBoxHelper.getCurrentUserId() : "";
        boolean expenses = parameter.getLine() == 5;
        int categoryType = expenses ? 1 : 3;
        boolean yearly = parameter.getType() == 2;
        String category = parameter.getCategory();
        int year = parameter.getYear();
        Query<BillDetail> query;
        if (category == null) {
            query = yearly ? ObjectBoxHelper.queryBillByYear(userId, year, categoryType)
                    : ObjectBoxHelper.queryBillByMonth(userId, year, parameter.getMonth(), categoryType);
        } else {
            query = yearly ? ObjectBoxHelper.queryBillCategoryByYear(userId, year, category, categoryType)
                    : ObjectBoxHelper.queryBillCategoryByMonth(userId, year, parameter.getMonth(), category, categoryType);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months count from 0, hence month − 1; February of a leap year gives 29 points,
        // while a yearly chart always has 12.
        calendar.set(year, parameter.getMonth() - 1, 1);
        int points = yearly ? 12 : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        BigDecimal[] amounts = new BigDecimal[points];
        for (int i = 0; i < points; i++) {
            amounts[i] = BigDecimal.ZERO;
        }
        BigDecimal sum = BigDecimal.ZERO;
        HashMap<String, GradeData> grades = new HashMap<>();
        for (BillDetail bill : query.find()) {
            BigDecimal money = new BigDecimal(bill.getMoney());
            // Day or month 1 lands at index 0, matching the zero-based x values that BottomMark
            // shows plus one.
            int index = (yearly ? bill.getMonth() : bill.getDay()) - 1;
            amounts[index] = amounts[index].add(money);
            sum = sum.add(money);
            // Across all categories, bills group by category name; within one category, each bill
            // is its own row keyed by its id.
            String key = category == null ? bill.getCategoryName() : String.valueOf(bill.getId());
            GradeData grade = grades.get(key);
            if (grade == null) {
                // A new row takes the icon, id and remark of its first bill; later bills under the
                // same key only add to its total.
                grade = new GradeData(bill.getCategoryIcon(), bill.getCategoryName(), BigDecimal.ZERO, money, bill.getCategoryType());
                grade.setBillId(bill.getId());
                grade.setRemark(bill.getRemark());
                grades.put(key, grade);
            } else {
                grade.setTotalMoney(grade.getTotalMoney().add(money));
            }
        }
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < points; i++) {
            entries.add(new Entry(i, amounts[i].floatValue()));
        }
        List<GradeData> gradeList = ObjectBoxHelper.calculateGradeData(grades, sum);
        // The average divides by every point, empty days included: 300 over a 30-day month gives
        // 10.00.
        LineBillData data = new LineBillData(parameter.getType(), sum,
                sum.divide(new BigDecimal(points), 2, BigDecimal.ROUND_HALF_UP),
                expenses ? gradeList : new ArrayList<>(), expenses ? new ArrayList<>() : gradeList);
        parameter.getDataCallback().onDataLoaded(entries, data, parameter.getLine());
    }

    public void release() {
        released = true;
    }
}
