/*
 * Shows the current channel and device id in two editable fields and lets them be overwritten or
 * reset. The fields and both button clicks are bound by TestSettingActivity_ViewBinding. initView
 * fills the fields, and onViewClicked dispatches on the button id. Saving writes changed values
 * through DeviceInfoStore, while the restore path asks for confirmation, clears channel info and
 * re-reads both values into the fields. Saved values are only written to storage; the toast asks
 * for an app reload rather than applying them here.
 */
package com.obraren.jdd.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.utils.ChannelUtils;
import com.obraren.jdd.utils.DeviceUtils;

import unnamed.DeviceInfoStore;

public class TestSettingActivity extends BaseActivity{

    @BindView(R.id.et_setting_channel)
    EditText mEtSettingChannel;
    @BindView(R.id.et_setting_device)
    EditText mEtSettingDevice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_setting;
    }

    @Override
    protected String getTitleText() {
        return "测试设置";
    }

    @Override
    protected String getSensorTitle() {
        return "测试设置";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mEtSettingChannel.setText(String.valueOf(ChannelUtils.getChannel(getContext())));
        mEtSettingDevice.setText(DeviceUtils.getDeviceId(getContext()));
    }

    @OnClick({R.id.btn_test_info_save, R.id.btn_test_info_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_test_info_clear:
                confirmRestore();
                break;
            case R.id.btn_test_info_save:
                // The channel is checked with isDigitsOnly and written only when it differs from
                // the current value; an empty field passes the check.
                if (mEtSettingChannel != null && mEtSettingChannel.getEditableText() != null){
                    String currentChannel = String.valueOf(ChannelUtils.getChannel(getContext()));
                    String newChannel = mEtSettingChannel.getEditableText().toString();
                    if (!isDigitsOnly(newChannel)){
                        Toast.makeText(getContext(),"渠道只能是数字",Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (!TextUtils.equals(currentChannel,newChannel)){
                        DeviceInfoStore.saveChannel(getContext(), newChannel);
                    }
                }
                if (mEtSettingDevice != null && mEtSettingDevice.getEditableText() != null){
                    String currentDevice = DeviceUtils.getDeviceId(getContext());
                    String newDevice = mEtSettingDevice.getEditableText().toString();
                    if (!TextUtils.equals(currentDevice,newDevice )){
                        // The CJK check runs only for a changed device id. A rejected id returns
                        // after the channel above may already have been saved, and the success
                        // toast is then skipped.
                        if (containsChinese(newDevice)){
                            Toast.makeText(getContext(),"渠道只能是数字或者英文",Toast.LENGTH_LONG).show();
                            return;
                        }
                        DeviceInfoStore.saveDeviceId(newDevice);
                    }
                }
                Toast.makeText(getContext(),"修改成功,请重新加载应用",Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }


    private void confirmRestore() {
        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("提示")
                .setMessage("是否恢复成功")
                .setPositiveButton("确定", (dialog, which) -> onRestoreConfirmed(dialog, which))
                .setNegativeButton("取消", (dialog, which) -> onRestoreCancelled(dialog, which))
                .create()
                .show();
    }

    private void onRestoreConfirmed(DialogInterface dialog, int which) {
        DeviceInfoStore.clearChannelInfo(getContext());
        // Dialog button callbacks run on the main thread, so the refresh runs right away and the
        // fields show the values read after clearing.
        runOnUiThread(() -> refreshSettingFields());
        Toast.makeText(getContext(), "恢复成功", Toast.LENGTH_LONG).show();
    }

    private static void onRestoreCancelled(DialogInterface dialog, int which) {
    }

    private void refreshSettingFields() {
        mEtSettingChannel.setText(String.valueOf(ChannelUtils.getChannel(getContext())));
        mEtSettingDevice.setText(DeviceUtils.getDeviceId(getContext()));
    }

    @Override
    protected String getSensorEventId() {
        return null;
    }

    /**
     * Scans each char and returns true at the first one in U+4E00..U+9FA5, the CJK Unified
     * Ideographs range; for example "ab中" returns true at index 2, and null or empty input returns
     * false.
     */
    public boolean containsChinese(String str){
        if (str == null) return false;
        char[] ch=str.toCharArray();
        for(int i=0;i<ch.length;i++){
            char c=ch[i];
            if(c>=0x4E00&&c<=0x9FA5){
                return true;
            }
        }
        return false;
    }

    /**
     * The pattern must match the whole string through matches(), so "123" passes, "12a" fails, and
     * an empty string passes because * allows zero digits.
     */
    public boolean isDigitsOnly(String str) {
        java.util.regex.Pattern pattern=java.util.regex.Pattern.compile("[0-9]*");
        java.util.regex.Matcher matcher=pattern.matcher(str);
        if( !matcher.matches()){
            return false;
        }
        return true;
    }
}
