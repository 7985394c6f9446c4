/*
 * A settings screen with two entries. The gesture-lock entry opens the gesture setting route for a
 * logged-in user and sends anyone else to login. The logout entry appears only while logged in.
 * Logout sends a request through JddApi, clears local state only when the response counts as a
 * success, and then finishes the screen.
 */
package com.obraren.jdd.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.entity.response.LogoutResponse;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.utils.SpUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import unnamed.AppLaunchManager;
import unnamed.GestureStore;

/**
 * Settings: the gesture lock and, for a logged-in user, logout.
 */
public class SettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_setting);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Login is checked on each tap, not once when the screen opens.
        findViewById(R.id.tv_setting_gesture).setOnClickListener(v -> {
            if (AppContext.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/com/GestureSettingActivity").navigation(this);
            } else {
                goToLogin();
            }
        });
        View logout = findViewById(R.id.tv_setting_logout);
        // Visibility is decided once, here in initView. It does not change if the login state
        // changes while this screen stays open.
        logout.setVisibility(AppContext.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(v -> logout());
    }

    /**
     * As the gesture lock screen's logout: the server ends the session, then the user, the lock,
     * the sign-in platforms' authorization and the category sync time are dropped.
     */
    private void logout() {
        showLoadingDialog(null, false, true);
        JddApi.getInst().logout(10002, new OnResponseListener<LogoutResponse>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<LogoutResponse> response) {
                // Local state is dropped only on a successful response. Any other result leaves
                // the user logged in.
                if (JddApi.isRequestSuccess(response)) {
                    AppContext.getInstance().logout();
                    // Removing the stored gesture and setting KEY_IS_GESTURE to false together
                    // leave no gesture lock behind.
                    GestureStore.getInstance(SettingActivity.this).remove("GESTURE_PASSWORD");
                    SpUtils.putBoolean("KEY_IS_GESTURE", false);
                    deleteOauth(SHARE_MEDIA.WEIXIN);
                    deleteOauth(SHARE_MEDIA.QQ);
                    SpUtils.remove("category_sync_time");
                    AppLaunchManager.getInstance().postBroadcastAfterLogout();
                    afterLogout();
                    finish();
                } else if (response.get() != null && !TextUtils.isEmpty(response.get().getMsg())) {
                    showToast(response.get().getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<LogoutResponse> response) {
                // A failed request only shows a toast; no local state changes.
                showToast(getString(R.string.toast_logout_fail));
            }

            @Override
            public void onFinish(int what) {
                // Runs after either outcome, so the loading dialog opened above is closed in both
                // cases.
                hideLoadingDialog();
            }
        });
    }
}
