/*
 * Shows a cancellable dialog that offers calendar check-in reminders, with an ad loaded into its
 * container. A tap on the sign button asks for calendar permission. If permission is granted, it
 * adds the reminders in a ThreadUtils background task and then posts back to the button to hide
 * the loading dialog and relabel it. A tap on cancel runs the caller's cancelAction. The AdLoader
 * is built in initView and destroyed in onDismiss, so initView must have run before the dialog is
 * dismissed.
 */
package com.obraren.jdd.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseDialog;
import com.obraren.jdd.utils.CalendarUtils;
import com.obraren.jdd.utils.LogUtils;
import com.obraren.jdd.utils.StatisticsUtils;
import com.obraren.jdd.utils.ToastUtils;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.core.AdConfig;
import com.obraren.sceneadsdk.core.AdLoader;

import unnamed.ThreadUtils;

/**
 * 退出引导签到提醒弹窗
 */
public class ExitCheckinReminderDialog extends BaseDialog {
    /**
     * 退出后需要执行的操作
     */
    private Runnable cancelAction;

    /**
     * 签到日历提醒按钮
     */
    private Button signButton;
    /**
     * 介绍模块
     */
    private TextView subtitleView;
    /**
     * 广告容器
     */
    private FrameLayout adContainer;
    /**
     * 是否点击签到
     */
    private boolean signClicked = false;

    /**
     * 广告管理器
     */
    private AdLoader adManager;

    /**
     * The framework recreates fragments through this constructor. A restored dialog therefore has
     * no cancelAction, and its cancel button only records the click.
     */
    public ExitCheckinReminderDialog() {}

    public ExitCheckinReminderDialog(Runnable cancelAction) {
        this.cancelAction = cancelAction;
    }

    public static void open(FragmentActivity activity, Runnable cancelAction) {
        ExitCheckinReminderDialog dialog = new ExitCheckinReminderDialog(cancelAction);
        dialog.setCancelable(true);
        dialog.show(activity.getSupportFragmentManager(), dialog.getDialogTag());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_checkin_reminder;
    }

    @Override
    public void initView(View view) {
        // 设置dialog的背景为透明
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        addClickListener(R.id.dialog_checkin_reminder_sign);
        addClickListener(R.id.dialog_checkin_reminder_cancel);

        adContainer = findView(R.id.dialog_checkin_reminder_ad_container);
        signButton = findView(R.id.dialog_checkin_reminder_sign);
        subtitleView = findView(R.id.dialog_checkin_reminder_tv2);

        initAd();
    }

    @Override
    public void onViewClick(int id) {
        if (id == R.id.dialog_checkin_reminder_sign) {
            // The click is recorded on every tap, before the guard below.
            StatisticsUtils.trackClick("新手退出弹框", "提醒我签到");
            if (signClicked) {
                return;
            }
            // Set before the permission result arrives, so the request is made at most once per
            // dialog, even if permission is refused.
            signClicked = true;
            // setCalendarReminder runs only once the calendar permission is granted.
            CalendarUtils.requestCalendarPermission(getContext(), granted -> {
                if (granted) {
                    setCalendarReminder();
                }
            });
        }
        // Neither branch dismisses the dialog. Closing after cancel is left to cancelAction or the
        // user.
        if (id == R.id.dialog_checkin_reminder_cancel) {
            StatisticsUtils.trackClick("新手退出弹框", "土豪，不差钱");

            if (cancelAction != null) {
                cancelAction.run();
            }
        }
    }

    private void setCalendarReminder() {
        showLoadingDialog("正在设置日历", false, false);

        ThreadUtils.runInBackground(() -> insertCalendarEvent());
    }

    /**
     * 添加签到提醒日历事件
     */
    private void insertCalendarEvent() {
        // Called from the ThreadUtils background task; the count 3 is passed to CalendarUtils
        // unchanged.
        CalendarUtils.addCheckinReminders(getActivity(), 3);

        // View.post queues onCalendarSet on the main thread, where hideLoadingDialog and setText must
        // run.
        signButton.post(() -> onCalendarSet());
    }

    private void onCalendarSet() {
        hideLoadingDialog();

        ToastUtils.show(getContext(), "日历设置成功");
        // The new label is the only visible sign that the reminders are set. signClicked stays
        // true, so further taps do nothing.
        signButton.setText("签到已提醒");
    }

    /**
     * adContainer must already be found, which initView does before calling this.
     */
    private void initAd() {
        AdConfig adConfig = new AdConfig();
        adConfig.setAdContainer(adContainer);

        // adManager is assigned before load is called, so onAdLoaded can refer to it. Only
        // onAdLoaded acts, by showing the ad in adContainer; every other callback just logs.
        adManager = new AdLoader(getActivity(), "55", adConfig, new AdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.log("AD", "onAdLoaded");
                adManager.show();
            }

            @Override
            public void onAdFailed(String errorMsg) {
                LogUtils.log("AD", "onAdFailed:" + errorMsg);
            }

            @Override
            public void onAdClicked() {
                LogUtils.log("AD", "onAdClicked");
            }

            @Override
            public void onAdShowed() {
                LogUtils.log("AD", "onAdShowed");
            }

            @Override
            public void onAdShowFailed() {
                LogUtils.log("AD", "onAdShowFailed");
            }

            @Override
            public void onAdClosed() {
                LogUtils.log("AD", "onAdClosed");
            }

            @Override
            public void onVideoFinish() {
                LogUtils.log("AD", "onVideoFinish");
            }

            @Override
            public void onStimulateSuccess() {
                LogUtils.log("AD", "onStimulateSuccess");
            }
        });
        adManager.load();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Requires initView to have run, since adManager is assigned only there.
        adManager.destroy();
    }
}
