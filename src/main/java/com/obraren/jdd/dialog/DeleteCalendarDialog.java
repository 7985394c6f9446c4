/*
 * Asks the user to confirm removing calendar reminders. On confirm it shows a loading dialog and
 * passes CalendarUtils.deleteCalendarReminders a permission callback and a result callback inside
 * ThreadUtils.runInBackground, then dismisses itself at once. Both callbacks go through
 * ThreadUtils.runOnUiThread to hide the loading dialog and show a toast. Either button closes the
 * dialog.
 */
package com.obraren.jdd.dialog;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseDialog;
import com.obraren.jdd.utils.CalendarUtils;
import com.obraren.jdd.utils.ToastUtils;

import unnamed.ThreadUtils;

/**
 * 记账提醒，尝试删除日历弹框
 */
public class DeleteCalendarDialog extends BaseDialog {

    public static void open(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        DeleteCalendarDialog dialog = new DeleteCalendarDialog();
        dialog.show(activity.getSupportFragmentManager(), dialog.getDialogTag());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete_calendar_tips_layout;
    }

    @Override
    public void initView(View view) {
        addClickListener(R.id.dialog_delete_image_comfirm);
        addClickListener(R.id.dialog_delete_image_cancel);
    }

    @Override
    public void onViewClick(int id) {
        if (id == R.id.dialog_delete_image_comfirm) {
            if (getActivity() == null) {
                dismiss();
                return;
            }
            // The application context is captured here because the dialog is dismissed right after
            // the work is queued, so the callbacks toast with a context that is not the dialog's
            // own.
            final Context context = getActivity().getApplicationContext();
            showLoadingDialog("正在删除", true, false);
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    CalendarUtils.deleteCalendarReminders(context, granted -> {
                        notifyNoPermission(context, granted);
                    }, deleted -> notifyDeleteResult(context, deleted));
                }

                // Acts only on a refusal. When granted is true it leaves the loading dialog up for
                // notifyDeleteResult to close.
                private void notifyNoPermission(Context context, boolean granted) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!granted) {
                                try {
                                    DeleteCalendarDialog.this.hideLoadingDialog();
                                } catch (Exception e) {
                                    // 忽略关闭加载框时的异常
                                }
                                ToastUtils.show(context, "删除日历提醒,需要日历权限");
                            }
                        }
                    });
                }

                // Runs for both outcomes, so this is where the loading dialog is normally hidden.
                // An exception from hiding it is swallowed so the result toast still appears.
                private void notifyDeleteResult(Context context, boolean deleted) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                DeleteCalendarDialog.this.hideLoadingDialog();
                            } catch (Exception e) {
                                // 忽略关闭加载框时的异常
                            }
                            if (deleted) {
                                ToastUtils.show(context, "日历提醒删除成功");
                            } else {
                                ToastUtils.show(context, "日历提醒删除失败");
                            }
                        }
                    });
                }
            });
        }
        // Reached for every click, including a confirm whose background work has already been
        // queued.
        dismiss();
    }
}
