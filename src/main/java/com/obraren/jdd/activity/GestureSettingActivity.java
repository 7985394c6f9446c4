/*
 * Settings page for turning gesture unlock on and off and for changing the pattern. The stored
 * KEY_IS_GESTURE flag sets the switch and the visibility of the change entry when the page opens.
 * Toggling launches creation when the switch is checked, or verification when it is not, both with
 * request code 9010; onActivityResult then writes the returned KEY_IS_GESTURE_STUTAS boolean into
 * the switch, the flag and the entry.
 */
package com.obraren.jdd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kyleduo.switchbutton.SwitchButton;
import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.utils.SpUtils;
import com.obraren.jdd.utils.StatisticsUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/com/GestureSettingActivity")
public class GestureSettingActivity extends BaseActivity {

    @BindView(R.id.sb_mine_quick_modify)
    SwitchButton sbMineQuickModify;
    /**
     * 修改手势入口，仅在开启手势时显示
     */
    @BindView(R.id.ll_ed_lock)
    View lockView;

    @OnClick(R.id.ll_ed_lock)
    public void lockClick() {
        // With gesture unlock on, the old pattern is verified first; otherwise creation opens
        // directly. Neither call passes a request code, so no result comes back here.
        if (SpUtils.getBoolean("KEY_IS_GESTURE", false)) {
            //跳转到手势验证页面（验证用户旧手势）
            ARouter.getInstance().build("/com/GestureVerificationActivity").withBoolean("KEY_IS_JUMP_VERIFICATION", true).navigation();
        } else {
            ARouter.getInstance().build("/com/GestureCreationActivity").navigation();
        }

    }

    @OnClick(R.id.sb_mine_quick_modify)
    public void onSbClick() {
        // Branches on the switch's checked state when the click is handled.
        if (sbMineQuickModify.isChecked()) {
            reportUnlockPassword();
            ARouter.getInstance().build("/com/GestureCreationActivity").navigation(GestureSettingActivity.this, 9010);
        } else {
            //判断设置了手势密码，验证用户手势密码。
            ARouter.getInstance().build("/com/GestureVerificationActivity").navigation(GestureSettingActivity.this, 9010);
        }
    }

    /**
     * 上报 开启解锁密码
     */
    private void reportUnlockPassword() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Defaults to true and is cleared after the first report, so only the first enable is
            // sent as a first-time set.
            if (SpUtils.getBoolean("is_first_set_unlock", true)) {
                // is_first_set_unlock 首次开启手势解锁（true/false）
                jsonObject.put("is_first_set_unlock", true);
                SpUtils.putBoolean("is_first_set_unlock", false);
            } else {
                // is_first_set_unlock 首次开启手势解锁（true/false）
                jsonObject.put("is_first_set_unlock", false);
            }

            // unlock_password_type 解锁密码类型
            jsonObject.put("unlock_password_type", 1);
            StatisticsUtils.trackEvent("UnlockPassword", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.text_mine_setting_password);
    }

    @Override
    protected String getSensorTitle() {
        return getString(R.string.sensor_title_unlock_PwdPage);
    }

    @Override
    protected String getSensorEventId() {
        return getString(R.string.sensor_event_id_unlock_PwdPage);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        boolean isSwitch = SpUtils.getBoolean("KEY_IS_GESTURE", false);
        // Duration 0 sets the stored state without a visible animation; 250 restores it for user
        // taps.
        sbMineQuickModify.setAnimationDuration(0);
        sbMineQuickModify.setChecked(isSwitch);
        sbMineQuickModify.setAnimationDuration(250);
        lockView.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data leaves the switch, flag and entry unchanged.
        if (requestCode == 9010 && data != null) {
            boolean isSuccess = data.getBooleanExtra("KEY_IS_GESTURE_STUTAS", false);

            //按返回结果更新手势开关状态
            sbMineQuickModify.setChecked(isSuccess);
            // The returned boolean becomes the on/off state directly: creation returns true only
            // after a confirmed pattern, so leaving creation turns the switch back off.
            SpUtils.putBoolean("KEY_IS_GESTURE", isSuccess);
            lockView.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_manager;
    }
}
