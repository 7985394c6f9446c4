/*
 * Lock screen shown on entering the app: the drawn pattern is checked against the digest stored
 * under GESTURE_PASSWORD, and on a match it reports an unlock event, routes to the page named by
 * the KEY_PAGER_NAME extra, and finishes. Wrong patterns of four or more cells count down
 * remainingAttempts, and a wrong pattern on the last attempt opens a dialog that logs the user
 * out. The loggingOut flag links unlocking, logout and onKeyDown: while it is false, Back closes
 * all activities through AppContext. The intent field holds the latest delivered intent, so
 * navigation reads its extras rather than the launching one.
 */
package com.obraren.jdd.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.entity.objectbox.User;
import com.obraren.jdd.entity.response.LogoutResponse;
import com.obraren.jdd.entity.response.PushMessageInfo;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.utils.LogUtils;
import com.obraren.jdd.utils.ImageLoader;
import com.obraren.jdd.utils.ScreenGeometryUtils;
import com.obraren.jdd.utils.SpUtils;
import com.obraren.jdd.utils.StatisticsUtils;
import com.obraren.jdd.widget.LockPatternView;
import com.obraren.jdd.widget.LockPatternCell;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GestureStore;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import unnamed.AppLaunchManager;
import unnamed.PushMessageHandler;

/**
 * 应用进入时候进行手势解锁
 */
@Route(path = "/com/GestureLoginActivity")
public class GestureLoginActivity extends BaseActivity {
    @BindView(R.id.iv_login_logo)
    ImageView ivHeadImg;
    @BindView(R.id.tv_gesture_lockPatternView)
    LockPatternView lockPatternView;
    @BindView(R.id.tv_gesture_des)
    TextView tvGestureDes;
    /**
     * Read once in initView; the pattern is compared against this value for the life of the page.
     */
    private byte[] gesturePassword;
    private String pagerName;
    private boolean loggingOut = false;
    private Intent intent;

    /**
     * 剩余解锁次数
     */
    private int remainingAttempts = 5;

    @Override
    protected String getSensorTitle() {
        return getString(R.string.sensor_title_verify_gestures_login);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.intent = intent;
        // Replaces the stored intent and target page so a later unlock follows the newest request.
        pagerName = intent.getStringExtra("KEY_PAGER_NAME");
    }

    @Override
    protected String getSensorEventId() {
        return getString(R.string.sensor_event_id_gestures_login);
    }

    @OnClick({R.id.tv_mgr_user,})
    public void reLogin() {
        logout();
    }

    @OnClick({R.id.tv_mgr_forgetGesture,})
    public void reForgetLogin() {
        // Opens phone login without logging out or closing this lock page.
        ARouter.getInstance().build("/web/LoginPhoneActivity").navigation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture_login;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Set here as well so navigateAfterUnlock has extras even if onNewIntent never runs.
        intent = getIntent();
        setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        gesturePassword = GestureStore.getInstance(this).getBytes("GESTURE_PASSWORD");
        lockPatternView.setOnPatternListener(patternListener);
        pagerName = intent.getStringExtra("KEY_PAGER_NAME");
        User user = ObjectBoxHelper.getCurrentUser();
        // The avatar is loaded only when a current user exists and has a non-empty URL.
        if(user != null){
            if (!TextUtils.isEmpty(user.getAvatarUrl())){
                ImageLoader.getInstance().loadImageWithBorder(getContext(),ivHeadImg,user.getAvatarUrl() );
            }
        }

    }

    /**
     * 上报解锁进入事件
     */
    private void reportUnlockEnter() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("unlock_enter_type",1);
            StatisticsUtils.trackEvent("UnlockEnter", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private final LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
        }

        @Override
        public void onPatternComplete(List<LockPatternCell> pattern) {
            if (pattern != null) {
                boolean result = ScreenGeometryUtils.isDigestMatch(pattern, gesturePassword);
                if (result) {
                    // Set before finishing so a Back press at this point does not close every
                    // activity.
                    loggingOut = true;

                    // 上报解锁进入
                    reportUnlockEnter();

                    // The next page is started before this one finishes; with no target page,
                    // finishing simply reveals what lies beneath.
                    navigateAfterUnlock();
                    finish();

                } else {
                    // Example from 5: four wrong patterns of four or more cells show 4, 3, 2 and 1
                    // left; the fifth wrong pattern, of any length, opens the dialog, and since
                    // the count stays at 1 every later wrong pattern does the same.
                    if (remainingAttempts == 1) {
                        showPasswordInvalidDialog();
                    } else {
                        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        tvGestureDes.setVisibility(View.VISIBLE);
                        if (pattern.size() < 4) {
                            tvGestureDes.setText(getString(R.string.create_gesture_less_error_des));
                        } else {
                            remainingAttempts -= 1;
                            // The format string receives the already decreased count.
                            tvGestureDes.setText(String.format(getString(R.string.login_gesture_count), remainingAttempts));
                        }
                    }

                }
            }
        }
    };

    /**
     * Show password invalid dialog; confirming it logs the user out.
     */
    public void showPasswordInvalidDialog() {
        String title = "手势密码已失效";
        String message = "请重新登录";
        // Confirming the dialog runs the same logout as the switch-user link.
        showAlertDialog(title, message, "重新登录", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                logout();

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while locked closes every activity; super.onKeyDown still runs afterwards.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN && !loggingOut) {
            AppContext.getInstance().finishAllActivities();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void navigateAfterUnlock() {
        // Pages are matched by the fully qualified class name of the activity that launched the
        // lock.
        if (TextUtils.isEmpty(pagerName)) return;
        if (StartFilterActivity.class.getName().equals(pagerName)) {
            ARouter.getInstance().build("/com/StartActivity").navigation();
        } else if (PushFilterNewActivity.class.getName().equals(pagerName)
                || PushFilterActivity.class.getName().equals(pagerName)) {
            // With push data, pass_through 1 hands it to PushMessageHandler, and any other value
            // opens MainActivity carrying all extras of the stored intent; without push data
            // MainActivity opens plainly.
            PushMessageInfo mPushPass = (PushMessageInfo) intent.getSerializableExtra("KEY_PUSH_PASS");
            Postcard postcard = ARouter.getInstance().build("/web/MainActivity");
            if (mPushPass != null) {
                if (mPushPass.getPass_through() == 1) {
                    LogUtils.log("PushMessageHandler", "点击处理处理:");
                    PushMessageHandler.handlePushClick(GestureLoginActivity.this, mPushPass, null);
                } else {
                    LogUtils.log("PushMessageHandler", "赋值跳转处理:");
                    postcard.with(intent.getExtras()).navigation();
                }
            } else {
                LogUtils.log("PushMessageHandler", "跳转处理:");
                postcard.navigation();
            }

        }
    }

    private void logout() {
        // Set first so Back during the wait and request does not close all activities.
        loggingOut = true;
        showLoadingDialog(null, false, true);
        // The request is posted on the pattern view's handler and sent 1000 ms after the loading
        // dialog appears.
        lockPatternView.postDelayed(new Runnable() {
            @Override
            public void run() {
                JddApi.getInst().logout(10002, new OnResponseListener<LogoutResponse>() {
                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onSucceed(int what, Response<LogoutResponse> response) {
                        // On success, local state is cleared before afterLogout and finish: the
                        // session, the stored pattern digest, the lock flag, the WeChat and QQ
                        // authorisations and the category sync time, followed by a logout
                        // broadcast.
                        if (JddApi.isRequestSuccess(response)) {
                            AppContext.getInstance().logout();
                            GestureStore.getInstance(GestureLoginActivity.this).remove("GESTURE_PASSWORD");  // 清除手势密码
                            // Same flag GestureSettingActivity reads for the switch, so the lock
                            // is off after logout.
                            SpUtils.putBoolean("KEY_IS_GESTURE", false);                       // 清除屏幕锁
                            deleteOauth(SHARE_MEDIA.WEIXIN);
                            deleteOauth(SHARE_MEDIA.QQ);
                            SpUtils.remove("category_sync_time");
                            AppLaunchManager.getInstance().postBroadcastAfterLogout();
                            afterLogout();
                            finish();
                        } else {
                            // A request the server rejected shows its message only when non-empty
                            // and keeps the user on this page.
                            if(!TextUtils.isEmpty(response.get().getMsg())){
                                showToast(response.get().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<LogoutResponse> response) {
                        showToast(getString(R.string.toast_logout_fail));
                    }

                    @Override
                    public void onFinish(int what) {
                        // A logout that did not go through leaves the lock in place.
                        loggingOut = isFinishing();
                    }
                });

            }
        },1000);

    }


}
