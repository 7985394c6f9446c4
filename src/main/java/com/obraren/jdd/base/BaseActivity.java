package com.obraren.jdd.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import com.obraren.jdd.entity.objectbox.User;
import com.obraren.jdd.entity.BillRequestItem;
import com.obraren.jdd.entity.CategorySyncData.CategoryRequestItem;
import com.obraren.jdd.entity.objectbox.BillDetail;
import com.obraren.jdd.entity.objectbox.SyncDataHelper;
import com.obraren.jdd.entity.objectbox.TallyCategory;
import com.obraren.jdd.entity.response.PullBillResponse;
import com.obraren.jdd.entity.response.PushCategoryResponse;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.http.JddCommonResponse;
import com.obraren.jdd.http.ServerUrls;
import com.obraren.jdd.utils.SpUtils;
import com.obraren.jdd.utils.StatisticsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's screens: sets the layout, binds the views, shows the title, tracks the page
 * and offers the helpers the screens share.
 */
public abstract class BaseActivity extends SupportActivity {

    private Unbinder unbinder;
    private ProgressDialog loadingDialog;

    public abstract int getLayoutId();

    /**
     * Runs once the views are bound.
     */
    public void initView(Bundle savedInstanceState) {
    }

    /**
     * The title bar's text; null hides the title bar.
     */
    protected String getTitleText() {
        return null;
    }

    /**
     * The page name reported to analytics.
     */
    protected String getSensorTitle() {
        return null;
    }

    /**
     * The analytics event sent when the page shows.
     */
    protected String getSensorEventId() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            String title = getTitleText();
            if (title == null) {
                actionBar.hide();
            } else {
                actionBar.setTitle(title);
            }
        }
        adjustTopMargin();
        initView(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String eventId = getSensorEventId();
        if (!TextUtils.isEmpty(eventId)) {
            StatisticsUtils.trackEvent(eventId, map -> map.put("page_name", getSensorTitle()));
        }
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Lets a screen set up its status bar (e.g. translucent) before the layout is set.
     */
    public void initStatusBar() {
    }

    /**
     * Lets a screen move its content below the status bar once the layout is set.
     */
    public void adjustTopMargin() {
    }

    public Context getContext() {
        return this;
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoadingDialog(String message, boolean cancelable, boolean cancelOnTouchOutside) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A list of the array's items; the listener gets the picked item's index.
     */
    public void showItemsDialog(int itemsArrayRes, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setItems(itemsArrayRes, listener).show();
    }

    public void showAlertDialog(String title, String message, String buttonText,
                                DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, listener)
                .show();
    }

    public String getInputText(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    /**
     * Leaves the page as back does; a page that answers its caller sets the result here first.
     */
    public void closePage() {
        super.onBackPressed();
    }

    /**
     * Reports a click on an element of this page.
     */
    public void trackEvent(String elementName) {
        StatisticsUtils.trackClick(getSensorTitle(), elementName);
    }

    public void goToLogin() {
        ARouter.getInstance().build("/web/LoginWeixinActivity").navigation(this);
    }

    /**
     * An answer the server refused.
     */
    public boolean isErrorResponse(Response<? extends JddCommonResponse> response) {
        return response.get() != null && response.get().getCode() != ServerUrls.CODE_1;
    }

    /**
     * A refused answer: a login that is no longer valid leads to the login screen (with toLogin),
     * any other refusal shows the server's message (with showMessage).
     */
    public void handleErrorResponse(Response<? extends JddCommonResponse> response, boolean showMessage, boolean toLogin) {
        if (toLogin && response.get().getCode() == ServerUrls.CODE_40004) {
            goToLogin();
        } else if (showMessage) {
            showToast(response.get().getMsg());
        }
    }

    /**
     * The server gave the stored login's user: analytics gets the logged-in state, the user and
     * its profile.
     */
    public void handleQuickLogin() {
        StatisticsUtils.setLoginState(true);
        SensorsDataAPI.sharedInstance().login(ObjectBoxHelper.getCurrentUserId());
        saveUserProperties();
    }

    public void exitApp() {
        AppContext.getInstance().finishAllActivities();
    }

    /**
     * Drops the sign-in platform's authorization, so the next sign-in asks the platform afresh.
     */
    public void deleteOauth(SHARE_MEDIA platform) {
        UMShareAPI.get(this).deleteOauth(this, platform, null);
    }

    /**
     * After a login: the logged-in user's profile goes to analytics.
     */
    public void saveUserProperties() {
        User user = ObjectBoxHelper.getCurrentUser();
        try {
            JSONObject properties = new JSONObject();
            properties.put("user_id", user.getUserId());
            properties.put("nickname", user.getNickname());
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * After a logout: analytics forgets the user and the main screen opens on the login screen.
     */
    public void afterLogout() {
        StatisticsUtils.setLoginState(false);
        SensorsDataAPI.sharedInstance().logout();
        ARouter.getInstance().build("/web/MainActivity").withBoolean("KEY_GOTO_LOGIN", true).navigation(this);
    }

    /**
     * Pushes the user's own categories (shown and removed ones), then pulls the server's.
     */
    public void startBillSync() {
        List<CategoryRequestItem> outcomeShow = new ArrayList<>();
        List<CategoryRequestItem> outcomeDelete = new ArrayList<>();
        List<CategoryRequestItem> incomeShow = new ArrayList<>();
        List<CategoryRequestItem> incomeDelete = new ArrayList<>();
        for (TallyCategory category : AppContext.getInstance().getBoxStore().boxFor(TallyCategory.class).getAll()) {
            CategoryRequestItem item = new CategoryRequestItem(category.getCategoryId(), category.getCategoryName(),
                    category.getCategoryType(), category.getCategoryIcon());
            if (category.getCategoryType() == 2) {
                (category.getState() == 0 ? outcomeShow : outcomeDelete).add(item);
            } else if (category.getCategoryType() == 4) {
                (category.getState() == 0 ? incomeShow : incomeDelete).add(item);
            }
        }
        JddApi.getInst().pushCategory(ServerUrls.CODE_20005, outcomeShow, outcomeDelete, incomeShow, incomeDelete,
                new SyncListener<PushCategoryResponse>() {
                    @Override
                    public void onFinish(int what) {
                        AppContext.getInstance().pullCategories();
                    }
                });
    }

    /**
     * Pushes the bills not yet on the server (created, changed, deleted); once the server has them
     * they count as synced, created ones keep the server ids they were given, deleted ones leave
     * the store, and with pull the server's changes are pulled in.
     */
    public void syncBills(boolean pull, boolean showLoading) {
        List<BillDetail> created = ObjectBoxHelper.getCreatedNotSyncBillList();
        List<BillDetail> updated = ObjectBoxHelper.getUpdatedNotSyncBillList();
        List<String> deleted = ObjectBoxHelper.getDeletedNotSyncBillList();
        deleted.removeIf(TextUtils::isEmpty);
        List<BillRequestItem> createList = new ArrayList<>();
        List<BillRequestItem> updateList = new ArrayList<>();
        for (BillDetail detail : created) {
            createList.add(new BillRequestItem(detail));
        }
        for (BillDetail detail : updated) {
            updateList.add(new BillRequestItem(detail));
        }
        if (showLoading) {
            showLoadingDialog(null, true, false);
        }
        JddApi.getInst().pushBill(ServerUrls.CODE_20001, createList, updateList, deleted, new SyncListener<PullBillResponse>() {
            @Override
            public void onSucceed(int what, Response<PullBillResponse> response) {
                if (!JddApi.isRequestSuccess(response)) {
                    return;
                }
                for (BillRequestItem item : response.get().getData().getCreateList()) {
                    ObjectBoxHelper.updateBillIdByClientId(item.getClientId(), item.getId());
                }
                ObjectBoxHelper.removeBillDetail(deleted);
                ObjectBoxHelper.changeAllBillSyncStatus();
                if (pull) {
                    JddApi.getInst().pullBill(ServerUrls.CODE_20002, SpUtils.getString("bill_sync_time"),
                            new SyncListener<PullBillResponse>() {
                                @Override
                                public void onSucceed(int what, Response<PullBillResponse> response) {
                                    SyncDataHelper.updateServerBillDatas(getContext(), response);
                                }
                            });
                }
            }

            @Override
            public void onFinish(int what) {
                hideLoadingDialog();
            }
        });
    }

    private static class SyncListener<T> implements OnResponseListener<T> {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSucceed(int what, Response<T> response) {
        }

        @Override
        public void onFailed(int what, Response<T> response) {
        }

        @Override
        public void onFinish(int what) {
        }
    }
}
