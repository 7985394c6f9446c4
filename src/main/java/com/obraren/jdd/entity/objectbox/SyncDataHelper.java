/*
 * Applies category and bill data pulled from the server to the local ObjectBox store. Category
 * sync builds one list of TallyCategory objects from the outcome and income show lists, appends
 * deleted entries of the matching type that are not yet in the list, and hands the whole list to
 * ObjectBoxHelper.updateAllTallyCategory. Bill sync inserts created bills, removes deleted bill
 * ids and then updates changed bills, in that order. Each path saves the server's sync time to
 * SpUtils only after its store writes, and only when that time is non-empty.
 */
package com.obraren.jdd.entity.objectbox;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.entity.BillRequestItem;
import com.obraren.jdd.entity.CategorySyncData;
import com.obraren.jdd.entity.CategorySyncData.CategoryRequestItem;
import com.obraren.jdd.entity.CategorySyncData.Income;
import com.obraren.jdd.entity.CategorySyncData.Outcome;
import com.obraren.jdd.entity.response.PullBillResponse;
import com.obraren.jdd.http.JddCommonResponse;
import com.obraren.jdd.utils.DateUtils;
import com.obraren.jdd.utils.LogUtils;
import com.obraren.jdd.utils.SpUtils;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class SyncDataHelper {

    /**
     * Show items get the value 0 as the sixth constructor argument and their position in their own
     * show list as index. Deleted items get -1 and an index from ObjectBoxHelper. A null
     * requestData writes nothing, and the sync time is not saved either.
     */
    public static void updateServerCategoryDatas(CategorySyncData requestData, String categorySyncTime) {
        List<TallyCategory> categoryList = new ArrayList<>();
        if (requestData != null) {
            Outcome outcome = requestData.getOutcome();
            if (outcome != null) {
                List<CategoryRequestItem> show = outcome.getShow();
                if (isNotEmptyList(show)) {
                    covertToTallyCategory(categoryList, show);
                }
                List<CategoryRequestItem> delete = outcome.getDelete();
                if (isNotEmptyList(delete)) {
                    for (CategoryRequestItem item : delete) {
                        // Deleted outcome items are kept only when their type is 1. Income uses
                        // type 3 at the matching step below.
                        if (item.getCategoryType() == 1) {
                            // Matching is by name and type, so an item in both show and delete
                            // appears once, with the show values. For example, "Food" of type 1 in
                            // both lists stays at 0.
                            if (!containsCategory(categoryList, item)) {
                                long tallyCategoryIndex = ObjectBoxHelper.getTallyCategoryIndex(item.getCategoryType()
                                        , item.getCategoryName(), item.getIconName());
                                TallyCategory category = new TallyCategory(tallyCategoryIndex, item.getCategoryId()
                                        , item.getIconName(), item.getCategoryName(), item.getCategoryType(), -1
                                        , System.currentTimeMillis());
                                categoryList.add(category);
                            }
                        }
                    }
                }
            }
            Income income = requestData.getIncome();
            if (income != null) {
                List<CategoryRequestItem> show = income.getShow();
                if (isNotEmptyList(show)) {
                    covertToTallyCategory(categoryList, show);
                }
                List<CategoryRequestItem> delete = income.getDelete();
                if (isNotEmptyList(delete)) {
                    for (CategoryRequestItem item : delete) {
                        if (item.getCategoryType() == 3) {
                            if (!containsCategory(categoryList, item)) {
                                long tallyCategoryIndex = ObjectBoxHelper.getTallyCategoryIndex(item.getCategoryType()
                                        , item.getCategoryName(), item.getIconName());
                                TallyCategory category = new TallyCategory(tallyCategoryIndex, item.getCategoryId()
                                        , item.getIconName(), item.getCategoryName(), item.getCategoryType(), -1
                                        , System.currentTimeMillis());
                                categoryList.add(category);
                            }
                        }
                    }
                }
            }
            // Runs whenever requestData is non-null, even if outcome and income are both null and
            // the list is empty.
            ObjectBoxHelper.updateAllTallyCategory(categoryList);
            if (!TextUtils.isEmpty(categorySyncTime)) {
                // The time is stored after the category write, so it is never saved when
                // requestData is null.
                SpUtils.putString("category_sync_time", categorySyncTime);
                LogUtils.log("*** categorySyncTime = " + categorySyncTime);
            }
        }
    }

    /**
     * 更新服务器账单数据
     *
     * @param context  context
     * @param response 请求响应数据
     */
    public static void updateServerBillDatas(Context context, Response<PullBillResponse> response) {
        // The code must be 1 and data non-null; any other response leaves the store and the saved
        // bill sync time untouched.
        if (isRequestSuccess(response) && response.get().getData() != null) {
            List<BillRequestItem> createList = response.get().getData().getCreateList();
            if (isNotEmptyList(createList)) {
                inserBillList(createList);
            }
            // 移除服务器返回的已删除账单
            List<String> deleteList = response.get().getData().getDeleteList();
            if (isNotEmptyList(deleteList)) {
                deleteBillList(deleteList);
            }
            // Updates run last and go through the same conversion as creates, which reuses stored
            // bills by server id.
            List<BillRequestItem> updateList = response.get().getData().getUpdateList();
            if (isNotEmptyList(updateList)) {
                updateBillList(updateList);
            }
            String billSyncTime = response.get().getData().getBillSyncTime();
            if (!TextUtils.isEmpty(billSyncTime)) {
                SpUtils.putString("bill_sync_time", billSyncTime);
                LogUtils.log("*** billSyncTime = " + billSyncTime);
            }
        }
    }

    private static void inserBillList(List<BillRequestItem> billList) {
        List<BillDetail> validBillList = convertToBillList(billList);
        ObjectBoxHelper.insertToBill(validBillList);
    }

    private static void deleteBillList(List<String> delList) {
        ObjectBoxHelper.removeBillDetail(delList);
    }

    private static void updateBillList(List<BillRequestItem> updateList) {
        List<BillDetail> validBillList = convertToBillList(updateList);
        ObjectBoxHelper.updateBills(validBillList);
    }


    /**
     * indexOf searches the whole list on every pass, so the loop is quadratic. Each show list
     * numbers from 0, so outcome and income indexes overlap. For example, show [A, B, C] gives 0,
     * 1, 2.
     */
    private static void covertToTallyCategory(List<TallyCategory> categoryList, List<CategoryRequestItem> serverRequests) {
        for (CategoryRequestItem item : serverRequests) {
            long tallyCategoryIndex = serverRequests.indexOf(item);
            TallyCategory category =
                    new TallyCategory(tallyCategoryIndex, item.getCategoryId(), item.getIconName()
                            , item.getCategoryName(), item.getCategoryType(), 0, System.currentTimeMillis());
            categoryList.add(category);
        }
    }

    /**
     * Builds one BillDetail per request item, in request order, all marked as synced to the server
     * and owned by the current user.
     */
    private static List<BillDetail> convertToBillList(List<BillRequestItem> requestList) {
        List<BillDetail> validBillList = new ArrayList<>();
        Resources resources = AppContext.getInstance().getResources();
        // The icon and name arrays are read in parallel by position, so the loop below needs icons
        // to be at least as long as names.
        String[] icons = resources.getStringArray(R.array.defaultExpensesIcons);
        String[] names = resources.getStringArray(R.array.defaultExpensesNames);
        String currentUserId = ObjectBoxHelper.getCurrentUserId();
        for (BillRequestItem item : requestList) {
            String money = item.getAmount();
            String itemCategoryName = item.getCategoryName();
            int categoryType = item.getCategoryType();
            String iconName = item.getIconName();
            String remark = item.getRemarks();
            // The server's clientId is a local id of the phone that made the bill: a bill no local
            // bill holds by its server id gets a new local id.
            long localBillId = 0;
            String billId = item.getId();
            String time = item.getDate();
            long updateTimestamp = item.getUpdateTimestamp();
            // The bill date string becomes milliseconds. Its fields then feed the setters as year,
            // month, week and day, in that order.
            long timestamp = DateUtils.parseDateToMillis(time);
            int[] dateIndexes = DateUtils.getDateFields(timestamp);
            // A missing or non-positive update time falls back to the bill date. For example, 0
            // becomes the date's millisecond value.
            if (updateTimestamp <= 0) {
                updateTimestamp = timestamp;
            }
            BillDetail billDetail;
            if (!TextUtils.isEmpty(item.getId())) {
                // A stored bill with the same server id for the current user is reused and
                // overwritten, keeping its local id.
                BillDetail oldBill = ObjectBoxHelper.getBillDetailByBillId(currentUserId, item.getId());
                // The stored bill keeps its own id and has only the server-sent fields replaced.
                // The category name and icon are set further down.
                if (oldBill != null) {
                    billDetail = oldBill;
                    billDetail.setCategoryType(categoryType);
                    billDetail.setMoney(money);
                    billDetail.setRemark(remark);
                    billDetail.setTimestamp(timestamp);
                    billDetail.setUpdateTimestamp(updateTimestamp);
                    billDetail.setSyncToServer(true);
                    oldBill.setYear(dateIndexes[0]);
                    oldBill.setMonth(dateIndexes[1]);
                    oldBill.setWeek(dateIndexes[2]);
                    oldBill.setDay(dateIndexes[3]);
                } else {
                    billDetail = new BillDetail(localBillId, categoryType, money, remark, timestamp, updateTimestamp
                            , true, dateIndexes[0], dateIndexes[1], dateIndexes[2], dateIndexes[3]);
                }
            } else {
                billDetail = new BillDetail(localBillId, categoryType, money, remark, timestamp, updateTimestamp, true
                        , dateIndexes[0], dateIndexes[1], dateIndexes[2], dateIndexes[3]);
            }
            boolean isDefaultIcon = false;
            // A type-2 bill whose category name equals a default expense name is recast as type 1
            // with the default name and icon. For example, if names[i] equals the item's name, the
            // icon becomes icons[i]. The loop stops at the first match.
            if (billDetail.getCategoryType() == 2) {
                for (int i = 0; i < names.length; i++) {
                    String name = names[i];
                    String icon = icons[i];
                    if (name.equals(itemCategoryName)) {
                        billDetail.setCategoryType(1);
                        billDetail.setCategoryName(name);
                        billDetail.setCategoryIcon(icon);
                        isDefaultIcon = true;
                        break;
                    }
                }
            }
            // The owner is always set to the current user, including on reused stored bills.
            billDetail.setUserId(currentUserId);
            // Bills without a default match keep the server's category name and icon.
            if (!isDefaultIcon) {
                billDetail.setCategoryName(itemCategoryName);
                billDetail.setCategoryIcon(iconName);
            }
            // The server id is written even when empty; in that case no stored bill is looked up.
            billDetail.setBillId(billId);
            validBillList.add(billDetail);
        }
        return validBillList;
    }

    /**
     * Returns true on the first list entry whose name equals the child's and whose type also
     * matches. An empty list or a null child gives false.
     */
    private static boolean containsCategory(List<TallyCategory> categoryList, CategoryRequestItem child) {
        if (isNotEmptyList(categoryList) && child != null) {
            for (TallyCategory category : categoryList) {
                if (category.getCategoryName().equals(child.getCategoryName())) {
                    if (category.getCategoryType() == child.getCategoryType()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A null list counts as empty.
     */
    private static boolean isNotEmptyList(List<?> dataList) {
        return dataList != null && dataList.size() > 0;
    }

    private static boolean isRequestSuccess(Response response) {
        boolean isSuccess = false;
        // Only JddCommonResponse bodies are checked; a null body fails the instanceof test, so any
        // other body type reports failure.
        if (response.get() != null && response.get() instanceof JddCommonResponse) {
            isSuccess = ((JddCommonResponse) response.get()).getCode() == 1;
        }
        return isSuccess;
    }

}
