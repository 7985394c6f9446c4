/*
 * Shows a new-user cash dialog that back or an outside tap cannot cancel. It displays the amount
 * passed to showDialog and a fixed HTML tip line, and it is left through the close button or the
 * confirm button. Confirm first runs a calendar check; when the check reports back, the dialog is
 * dismissed and the caller's callback then runs. A switch image flips between on and off icons on
 * each tap.
 */
package com.obraren.jdd.dialog;

import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseDialog;
import com.obraren.jdd.utils.StatisticsUtils;
import com.obraren.jdd.utils.CalendarUtils;

public class NewcomerRewardDialog extends BaseDialog {
    /**
     * Starts on; each tap flips it and picks the matching icon.
     */
    private boolean switchOn = true;
    /**
     * Set on the first confirm tap and never reset, so the calendar check runs at most once per
     * dialog instance.
     */
    private boolean confirmClicked = false;
    String amount;
    private ImageView switchImage;
    ScaleAnimation scaleAnimation;
    private ImageView animatedImage;
    private Runnable confirmCallback;

    public NewcomerRewardDialog() {}

    /**
     * The amount lives only in a field, so a dialog recreated through the no-argument constructor
     * shows an empty amount.
     */
    public NewcomerRewardDialog(String amount) {
        this.amount = amount;
    }

    public void setCallback(Runnable confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public static void showDialog(FragmentActivity activity, String amount, Runnable confirmCallback) {
        if (activity == null) {
            return;
        }
        NewcomerRewardDialog rewardDialog = new NewcomerRewardDialog(amount);
        rewardDialog.setCallback(confirmCallback);
        rewardDialog.setCancelable(false);
        rewardDialog.show(activity.getSupportFragmentManager(), rewardDialog.getDialogTag());
        StatisticsUtils.trackShow("新手现金弹框");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sign_first;
    }

    @Override
    public void onViewClick(int viewId) {
        if (viewId == R.id.dialog_sign_first_comfirm) {
            if (confirmClicked) { // 防止多次点击
                return;
            }
            confirmClicked = true;
            StatisticsUtils.trackClick("新手现金弹框", "更多赚钱任务");
            // Confirm waits for the calendar check's result before closing. onConfirm receives the
            // result but closes either way.
            CalendarUtils.check(getContext(), success -> onConfirm(success));
        }
        if (viewId == R.id.dialog_sign_first_close) {
            dismiss();
        }
        if(viewId == R.id.dialog_sign_first_switch) {
            switchOn = !switchOn;
            switchImage.setImageResource(switchOn? R.mipmap.ic_dialog_sign_first_switch_on: R.mipmap.ic_dialog_sign_first_switch_off);
        }
    }

    private void onConfirm(boolean showWithdraw) {
        dismiss();
        // The callback runs after dismiss. A dialog recreated by the system has none.
        if (confirmCallback != null) {
            confirmCallback.run();
        }
    }

    @Override
    public void initView(View rootView) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        bindClick(R.id.dialog_sign_first_comfirm);
        bindClick(R.id.dialog_sign_first_close);
        bindClick(R.id.dialog_sign_first_switch);

        switchImage = (ImageView) findView(R.id.dialog_sign_first_switch);

        TextView amountTv = (TextView) findView(R.id.dialog_sign_first_amount);
        amountTv.setText(amount);

        TextView tips = (TextView) findView(R.id.dialog_sign_first_tips1);  // 第一行小字
        tips.setText(Html.fromHtml("24小时内签到3次再得<font color=\"#F44837\">5元</font>现金红包<br/>每半小时签到一次"));
        startScaleAnimation();
    }

    private void startScaleAnimation() {
        if (animatedImage == null) {
            return;
        }
        // Scales from 0.9 to 1.2 around the center over 300 ms, reversing without end, so the
        // image pulses until onDismiss cancels it.
        scaleAnimation = new ScaleAnimation(0.9f, 1.2f, 0.9f, 1.2f
                , Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        animatedImage.startAnimation(scaleAnimation);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
    }
}
