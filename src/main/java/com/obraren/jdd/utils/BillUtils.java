/*
 * Loads the signed-in user's bills for the current calendar month from the ObjectBox store, and
 * turns bill icon names into mipmap resource ids. The month list reads the stored user id and
 * builds a query for the current year and month. ObjectBoxHelper then runs that query and groups
 * the results by day.
 */
package com.obraren.jdd.utils;

import android.content.Context;

import com.obraren.jdd.entity.DayBillData;
import com.obraren.jdd.entity.YearMonth;
import com.obraren.jdd.entity.objectbox.BillDetail;

import io.objectbox.query.Query;

import java.util.List;

import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;

public class BillUtils {

    /**
     * 获取当前月所有账单
     */
    public static List<DayBillData> currentMonthBillList() {

        YearMonth yearMonth = DateUtils.getCurrentYearMonth();
        int year = yearMonth.getYear();
        int month = yearMonth.getMonth();

        // The query is limited to the user id stored under the preference key "current_user_id".
        String userId = SpUtils.getString("current_user_id");
        Query<BillDetail> query = ObjectBoxHelper.queryBillByMonth(userId, year, month);

        return ObjectBoxHelper.getMonthBillData(yearMonth.getYear(),
                yearMonth.getMonth(), query).getDayBillDatas();
    }

    public static int getBillIconId(Context context, String iconName) {
        int id;
        // A name that already contains "_bill" anywhere is used as is, and any other name gets the
        // suffix, so "food" looks up "food_bill". getIdentifier returns 0 when no such mipmap
        // exists.
        if (iconName.contains("_bill")) {
            id = context.getResources().getIdentifier(iconName, "mipmap", context.getPackageName());
        } else {
            id = context.getResources().getIdentifier(iconName + "_bill", "mipmap", context.getPackageName());
        }

        return id;
    }

}
