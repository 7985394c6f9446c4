/*
 * Hosts the chart page: a BillFragment placed in bill_root, while the activity handles the back
 * key, results from launched screens, and the guide controller and result callback it receives
 * through GuidePageView. The fragment reference set in initView is used by onKeyDown and
 * onActivityResult, which also consult the stored guide controller and result callback. start
 * launches the screen as a new task from any Context.
 */
package com.obraren.jdd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.fragment.BillFragment;
import com.obraren.jdd.utils.ActivityResultUtils;
import com.obraren.jdd.utils.FirstSigninRewardUtils;
import com.obraren.jdd.utils.NotificationPromptUtils;
import com.obraren.jdd.utils.SpUtils;
import com.obraren.jdd.utils.StatisticsUtils;

import unnamed.StatusBarUtils;
import unnamed.ValueCallback;

/**
 * 账单页
 */
@SensorsDataIgnoreTrackAppViewScreen
public class BillActivity extends BaseActivity implements GuidePageView {

    /**
     * Set in initView, either the restored fragment or a new one.
     */
    private BillFragment billFragment;
    private ValueCallback<String> resultCallback;
    /**
     * Guide controller from showGuide; a non-null value makes the back key call remove on it
     * before anything else.
     */
    private com.app.hubert.guide.core.Controller guideController;

    @BindView(R.id.bill_gray_layout)
    View billGrayLayout;
    @Override
    public int getLayoutId() {
        return R.layout.activity_bill;
    }

    @Override
    protected String getTitleText() {
        return "图表";
    }

    @Override
    protected String getSensorTitle() {
        return "图表";
    }

    @Override
    protected String getSensorEventId() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationPromptUtils.showNotificationPrompt(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are resolved in priority order: close the guide, leave the fragment's edit
        // mode, collapse the expanded panel, and only then finish. The event is consumed in every
        // branch, even when edit mode cannot be left yet.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (guideController != null) {
                guideController.remove();
            } else if (billFragment != null && billFragment instanceof BillFragment && billFragment.isInEditState()) {
                if (billFragment.canExitEditState()) {
                    billFragment.resetEditState();
                    billFragment.exitEditState();
                }
            } else if (billFragment != null && billFragment.isPanelExpanded()) {
                billFragment.setPanelExpanded(false);
            }else{
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A restored activity keeps the fragment the system brought back; only a fresh one adds
        // it. commitAllowingStateLoss does not throw after the state is saved.
        billFragment = (BillFragment) fragmentManager.findFragmentById(R.id.bill_root);
        if (billFragment == null) {
            billFragment = BillFragment.newInstance();
            transaction.add(R.id.bill_root, billFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void refreshPage() {

    }

    @Override
    public int getCurrentPage() {
        // Reports a fixed page index of 1 to the GuidePageView caller.
        return 1;
    }

    @Override
    public void adjustTopMargin() {
        super.adjustTopMargin();
        // Before KitKat, the status bar height is added to the gray layout's top margin.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) billGrayLayout.getLayoutParams();
            params.topMargin += StatusBarUtils.getStatusBarHeight(getResources());
            billGrayLayout.setLayoutParams(params);
        }
    }

    @Override
    public void onPageShown() {
    }

    @Override
    public void onPageHidden() {

    }

    @Override
    public void showResult(ValueCallback<String> valueCallback) {
        resultCallback = valueCallback;
    }

    @Override
    public void showGuide(com.app.hubert.guide.core.Controller controller) {
        guideController = controller;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result first goes to ActivityResultUtils with the stored callback, before the
        // request-specific handling below.
        ActivityResultUtils.handleActivityResult(requestCode, resultCode, data, resultCallback);
        // For request 9003 returning OK, a positive year and month move the fragment to that
        // month. The sign-in reward request and the lastTallyTime stamp run even when year or
        // month is missing.
        if (requestCode == 9003 && resultCode == RESULT_OK && data != null) {
            int year = data.getIntExtra("year", 0);
            int month = data.getIntExtra("month", 0);
            if (year > 0 && month > 0) {
                billFragment.showMonth(year, month);
            }
            FirstSigninRewardUtils.requestFirstSigninReward(this);
            SpUtils.putLong("lastTallyTime", System.currentTimeMillis());
        }

        if(requestCode == 9013){
            // Records whether notifications are on after returning from request 9013: "开启" if
            // enabled, otherwise "不操作".
            StatisticsUtils.trackEvent("system_notifycation", (map) ->{
                map.put("setting_action", NotificationPromptUtils.isNotificationEnabled()? "开启" : "不操作");
            });
        }

        // The image details screen returns a name in "extra_name1", which is passed to the stored
        // callback.
        if (requestCode == ImageDetailsActivity.REQUEST_CODE && resultCallback != null && data != null) {
            resultCallback.accept(data.getStringExtra("extra_name1"));
        }
    }

    public static void start(Context activity) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(activity, BillActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void setFirstRun(boolean isFirstRun) {

    }
}
