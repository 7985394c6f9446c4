/*
 * Records a new unlock pattern in two rounds: the first pattern of at least four cells is kept,
 * the second must equal it, and only then is its digest stored and the page closed with a success
 * result. Each completed pattern goes from the LockPatternView through patternListener into
 * updateStatus, which takes texts and colour from the Status enum and acts on the view.
 * firstPattern is the state shared between rounds; once set it is never cleared, so every later
 * pattern is a confirmation attempt. Results go back through finishWithResult, which returns code
 * 9010 with a boolean extra saying whether creation succeeded.
 */
package com.obraren.jdd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.utils.ScreenGeometryUtils;
import com.obraren.jdd.widget.LockPatternView;
import com.obraren.jdd.widget.LockPatternViewIndicator;
import com.obraren.jdd.widget.LockPatternCell;

import java.util.ArrayList;
import java.util.List;

import unnamed.GestureStore;

/**
 * 手势创建页
 */
@Route(path = "/com/GestureCreationActivity")
public class GestureCreationActivity extends BaseActivity {
    @BindView(R.id.tv_gesture_lockPatterIndicator)
    LockPatternViewIndicator lockPatternIndicator;
    @BindView(R.id.tv_gesture_lockPatternView)
    LockPatternView lockPatternView;
    @BindView(R.id.tv_gesture_msg)
    TextView tvGestureMsg;
    @BindView(R.id.tv_gesture_des)
    TextView tvGestureDes;

    private static final long DELAY_MILLIS = 600L;
    /**
     * Null until a first pattern of four or more cells is accepted; its presence decides whether a
     * pattern is a first round or a confirmation.
     */
    private List<LockPatternCell> firstPattern = null;

    @Override
    protected String getTitleText() {
        return getString(R.string.text_mine_setting_guest_password);
    }

    @Override
    protected String getSensorTitle() {
        return getString(R.string.sensor_title_gestures_pwdPage);
    }

    @Override
    protected String getSensorEventId() {
        return getString(R.string.sensor_event_id_gestures_pwdPage);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        lockPatternView.setOnPatternListener(patternListener);
    }

    /**
     * 每种手势状态设置
     */
    private void updateStatus(Status status, List<LockPatternCell> pattern) {
        tvGestureMsg.setText(status.title);
        tvGestureDes.setText(status.des);
        tvGestureDes.setTextColor(getResources().getColor(status.colorId));
        // DEFAULT has no branch, so only texts and colour change for it.
        switch (status) {
            case CORRECT:
                lockPatternIndicator.setPattern(pattern);
                // Clears the board for the confirmation round while the indicator keeps showing
                // the first pattern.
                lockPatternView.clearPattern();
                break;
            case LESS_ERROR:
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                break;
            case CONFIRM_ERROR:
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                break;
            case CONFIRM_CORRECT:
                // Saving has to come before showConfirmCorrect, because that call finishes the
                // activity.
                saveGesture(pattern);
                showConfirmCorrect();
                break;
        }

    }

    private void showConfirmCorrect() {
        showToast(getString(R.string.create_gesture_confirm_correct));
        finishWithResult(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishWithResult(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Any plain finish reports failure; only showConfirmCorrect reports success, and
        // finishWithResult calls super.finish so this override does not overwrite that result.
        finishWithResult(false);
    }

    public void finishWithResult(boolean isSuccess) {
        Intent intent = new Intent();
        intent.putExtra("KEY_IS_GESTURE_STUTAS", isSuccess);
        // 9010 is the request code GestureSettingActivity checks, and it reads this extra key with
        // the same spelling.
        setResult(9010, intent);
        super.finish();
    }

    /**
     * 保存手势
     */
    private void saveGesture(List<LockPatternCell> pattern) {
        // Stores the digest of the cell list under the key GestureLoginActivity reads when
        // unlocking.
        GestureStore.getInstance(this).put("GESTURE_PASSWORD", ScreenGeometryUtils.digestOfList(pattern));
        Log.e("****", "byte = " + GestureStore.getInstance(this).getBytes("GESTURE_PASSWORD"));
    }

    private final LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
        }

        @Override
        public void onPatternComplete(List<LockPatternCell> pattern) {
            // Example: a 3-cell first attempt gives LESS_ERROR and firstPattern stays null; a
            // 5-cell attempt is copied into a new list and becomes the first round.
            if (firstPattern == null && pattern.size() >= 4) {
                firstPattern = new ArrayList<>(pattern);
                updateStatus(Status.CORRECT, pattern);
            } else if (firstPattern == null && pattern.size() < 4) {
                updateStatus(Status.LESS_ERROR, pattern);
            } else if (firstPattern != null) {
                // List equality compares cells one by one in order, so the same cells drawn in
                // another order fail; a confirmation has no length check, so a 2-cell one simply
                // gives CONFIRM_ERROR.
                if (firstPattern.equals(pattern)) {
                    updateStatus(Status.CONFIRM_CORRECT, pattern);

                } else {
                    updateStatus(Status.CONFIRM_ERROR, pattern);
                }
            }

        }
    };

    /**
     * Each state carries a title string, a description string and a text colour, all resource ids
     * used by updateStatus.
     */
    private enum Status {
        //默认的状态，刚开始的时候（初始化状态）
        DEFAULT(R.string.gesture_default_title, R.string.gesture_default_des, R.color.textColor_ba),
        //第一次记录成功
        CORRECT(R.string.create_gesture_correct_title, R.string.create_gesture_correct_des, R.color.textColor_ba),
        //连接的点数小于4（二次确认的时候就不再提示连接的点数了）
        LESS_ERROR(R.string.gesture_default_title, R.string.create_gesture_less_error_des, R.color.bg_sub),
        //二次确认错误
        CONFIRM_ERROR(R.string.create_gesture_correct_title, R.string.create_gesture_correct_error, R.color.bg_sub),
        //二次确认正确
        CONFIRM_CORRECT(R.string.create_gesture_confirm_correct, R.string.create_gesture_confirm_correct, R.color.textColor_ba);
        private int title;
        private int des;
        private int colorId;

        Status(int title, int des, int colorId) {
            this.title = title;
            this.des = des;
            this.colorId = colorId;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_gesture;
    }
}
