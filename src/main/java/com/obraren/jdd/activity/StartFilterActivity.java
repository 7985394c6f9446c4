/*
 * Acts as a launch entry screen that decides where the app goes next and then closes itself.
 * onCreate runs the first-launch check and a runtime permission request. Once RxPermissions emits,
 * navigateToStart starts an update check, handles launches from the persistent notification, and
 * routes through ARouter paths to MainActivity, the gesture login screen or StartActivity. The
 * static ForegroundUtils.isFromNotification flag is set here for other code to read. Except for
 * the early-exit branch, which finishes at once, the activity closes itself through a finish()
 * posted one second later on the main thread.
 */
package com.obraren.jdd.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.support.v4.app.ActivityOptionsCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppClick;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreenAndAppClick;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.entity.response.CheckUpdateResponse;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.utils.LogUtils;
import com.obraren.jdd.utils.AppStateUtils;
import com.obraren.jdd.utils.StatisticsUtils;
import com.obraren.jdd.utils.SpUtils;
import com.obraren.jdd.utils.ForegroundUtils;
import com.obraren.jdd.utils.MainThreadUtils;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import unnamed.GestureStore;
import io.reactivex.functions.Consumer;
import com.alibaba.android.arouter.launcher.ARouter;

@SensorsDataIgnoreTrackAppClick
@SensorsDataIgnoreTrackAppViewScreen
@SensorsDataIgnoreTrackAppViewScreenAndAppClick
public class StartFilterActivity extends AppCompatActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the permission request is made, so it does not depend on the user's answer
        // to the prompt.
        FirstLaunchPermissionHelper.checkFirstLaunch(this);
        requestPermissions();
    }

    private void requestPermissions(){
        RxPermissions rxPermissions = new RxPermissions(this);
        // With several permissions, request emits one Boolean that is true only when all are
        // granted; accept does not look at that value, so routing continues after a denial as
        // well.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean permission) throws Exception {
                        navigateToStart();

                    }
                }).isDisposed();
    }

    private void navigateToStart(){
        // The update check is fired without waiting: its callbacks are empty and the routing below
        // runs straight after the call.
        JddApi.getInst().checkUpdate(new OnResponseListener<CheckUpdateResponse>() {

            @Override
            public void onStart(int what) {

            }
            @Override
            public void onSucceed(int what, Response<CheckUpdateResponse> response) {

            }
            @Override
            public void onFailed(int what, Response<CheckUpdateResponse> response) {

            }
            @Override
            public void onFinish(int what) {

            }
        });
        Intent intent = getIntent();
        if (intent != null ) {
            // The notification extra is set on launches from the persistent notification. The
            // static flag stays set for later readers. Only when it brings up MainActivity does
            // this branch return; otherwise the routing below still runs.
            if (intent.getBooleanExtra("notification_click",false)) {
                ForegroundUtils.isFromNotification = true;
                StatisticsUtils.trackEvent("点击","常驻通知栏","金豆提示","");
                // An open MainActivity is brought forward with FLAG_ACTIVITY_NEW_TASK; otherwise
                // StartActivity is opened through the router with the shared enter and exit
                // animations.
                if(AppContext.getInstance().isActivityOpen(MainActivity.class)){
                    Intent mainIntent = new Intent(StartFilterActivity.this, MainActivity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mainIntent);
                } else {
                    ARouter.getInstance().build("/com/StartActivity").withTransition(R.anim.activity_start_anim, R.anim.activity_end_anim).withOptionsCompat(ActivityOptionsCompat.makeCustomAnimation(this,R.anim.activity_start_anim, R.anim.activity_end_anim)).navigation();
                }
                // This delayed finish also runs when the branch returns early at the MainActivity
                // check below.
                MainThreadUtils.runOnMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000L);
                if (AppContext.getInstance().isActivityOpen(MainActivity.class)) {
                    return;
                }
            }
        }
        // Both checks must pass to exit early: an active app state alone, or an open MainActivity
        // alone, still falls through to routing.
        boolean appActive = AppStateUtils.isAppActive();
        // finish() only marks the activity to close, so the routing below is skipped by return.
        if (appActive && AppContext.getInstance().isActivityOpen(MainActivity.class)) {
            LogUtils.log("PushMessageHandler", "结束自启页面:");
            finish();
            return;
        }

        String gesturePassword = GestureStore.getInstance(this).getString("GESTURE_PASSWORD");//手势密码
        // Gesture login wins only when a user is logged in, the stored gesture string is non-empty
        // and the KEY_IS_GESTURE preference is true (false when unset); this class's name is
        // passed as KEY_PAGER_NAME.
        if (AppContext.getInstance().isLoggedIn() && !TextUtils.isEmpty(gesturePassword)&& SpUtils.getBoolean("KEY_IS_GESTURE", false)) {
            ARouter.getInstance().build("/com/GestureLoginActivity").withString("KEY_PAGER_NAME", getClass().getName()).navigation();
        }
        else if (AppStateUtils.shouldShowStartPage() && !AppContext.getInstance().isActivityOpen(StartActivity.class)){
            ARouter.getInstance().build("/com/StartActivity").withTransition(R.anim.activity_start_anim, R.anim.activity_end_anim).withOptionsCompat(ActivityOptionsCompat.makeCustomAnimation(this, R.anim.activity_start_anim, R.anim.activity_end_anim)).navigation();
        } else {
            ARouter.getInstance().build("/com/StartActivity").withTransition(R.anim.activity_start_anim, R.anim.activity_end_anim).withOptionsCompat(ActivityOptionsCompat.makeCustomAnimation(this, R.anim.activity_start_anim, R.anim.activity_end_anim)).navigation();
        }
        // Runs on every path that reaches the routing above, including after the notification
        // branch scheduled its own finish.
        MainThreadUtils.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000L);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
