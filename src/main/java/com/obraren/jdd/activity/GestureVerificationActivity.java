/*
 * Checks a drawn lock pattern against the stored gesture digest. On a match it either routes on to
 * gesture creation or deletes the stored gesture. On a mismatch it counts down the remaining
 * attempts. initView loads the digest and attaches the listener, so the digest is in place before
 * any pattern completes. Every close goes through finishWithResult, which returns result code 9010
 * with a boolean extra. Only the path that removes the gesture reports false; every finish() call
 * reports true.
 */
package com.obraren.jdd.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.utils.ScreenGeometryUtils;
import com.obraren.jdd.widget.LockPatternCell;
import com.obraren.jdd.widget.LockPatternView;

import java.util.List;

import unnamed.GestureStore;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Description：验证手势密码
 */
@Route(path = "/com/GestureVerificationActivity")
public class GestureVerificationActivity extends BaseActivity {

    @BindView(R.id.tv_gesture_lockPatternView)
    LockPatternView lockPatternView;
    @BindView(R.id.tv_gesture_des)
    TextView tvGestureDes;
    /**
     * Allowed tries. Only wrong patterns of 4 or more cells use one up. From 5, four such misses
     * leave it at 1, and the next wrong pattern of any length opens the invalid-password dialog.
     */
    private int remainingAttempts = 5;
    /**
     * Stored digest read once in initView; onPatternComplete compares each drawn pattern against
     * it.
     */
    private byte[] gesturePassword;
    /**
     * Chooses the success branch: true routes to gesture creation, false deletes the stored
     * gesture.
     */
    @Autowired(name = "KEY_IS_JUMP_VERIFICATION")
    boolean isJumpVerification;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture_ver;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.ver_gesture_title);
    }

    @Override
    protected String getSensorTitle() {
        return getString(R.string.sensor_title_verify_gesturesPage);
    }

    @Override
    protected String getSensorEventId() {
        return getString(R.string.sensor_event_id_verify_gesturesPage);
    }

    /**
     * Opens the phone login page without closing this one.
     */
    @OnClick(R.id.tv_root_verifacation)
    public void reForgetLogin() {
        ARouter.getInstance().build("/web/LoginPhoneActivity").navigation();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Injection must run before any pattern completes, because the listener reads
        // isJumpVerification.
        ARouter.getInstance().inject(this);
        gesturePassword = GestureStore.getInstance(this).getBytes("GESTURE_PASSWORD");
        lockPatternView.setOnPatternListener(patternListener);
    }

    private final LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Switches back to Correct at the start of each new stroke, so an earlier Wrong
            // highlight does not carry over.
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
        }

        @Override
        public void onPatternComplete(List<LockPatternCell> pattern) {
            if (pattern == null) {
                return;
            }

            if (ScreenGeometryUtils.isDigestMatch(pattern, gesturePassword)) {
                // In this branch finish() runs the override, so the result reports true.
                if (isJumpVerification) {
                    ARouter.getInstance().build("/com/GestureCreationActivity").navigation();
                    GestureVerificationActivity.this.finish();
                } else {
                    // Deletes the stored gesture, then calls finishWithResult(false) directly. The
                    // overridden finish() would report true instead.
                    GestureStore.getInstance(getContext()).remove("GESTURE_PASSWORD");
                    finishWithResult(false);
                }
            } else {
                // This test comes before the length test, so at the last attempt even a too-short
                // pattern opens the dialog.
                if (remainingAttempts == 1) {
                    showInvalidPasswordDialog();
                } else {
                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    tvGestureDes.setVisibility(View.VISIBLE);
                    // Patterns shorter than 4 cells only get a hint and leave remainingAttempts
                    // unchanged.
                    if (pattern.size() < 4) {
                        tvGestureDes.setText(getString(R.string.create_gesture_less_error_des));
                    } else {
                        remainingAttempts--;
                        tvGestureDes.setText(String.format(getString(R.string.login_gesture_count), remainingAttempts));
                    }
                }
            }
        }
    };

    /**
     * Sets result code 9010 with the flag under KEY_IS_GESTURE_STUTAS, then calls super.finish()
     * so the override is not entered again.
     */
    public void finishWithResult(boolean isVerifyFailure) {
        Intent intent = new Intent();
        intent.putExtra("KEY_IS_GESTURE_STUTAS", isVerifyFailure);
        setResult(9010, intent);
        super.finish();
    }

    /**
     * Sends any finish() call, including one made by the framework or the base class, through a
     * failure result of true.
     */
    @Override
    public void finish() {
        finishWithResult(true);
    }

    public void showInvalidPasswordDialog() {
        showAlertDialog("手势密码已失效", "请重新登录", "重新登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ARouter.getInstance().build("/web/MainActivity")
                        .withBoolean("KEY_GOTO_LOGIN", true)
                        .navigation();
                // Resolves to the overridden finish(), so leaving for the login screen reports
                // true.
                finish();
            }
        });
    }
}
