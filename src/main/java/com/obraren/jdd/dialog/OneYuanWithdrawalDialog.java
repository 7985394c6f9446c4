/*
 * Shows a non-cancelable new-user reward dialog with one confirm button. The confirm click
 * dismisses the dialog and asks NewUserRewardUtils whether the user is new. handleConfirm then
 * runs the caller's callback, refreshes WebDialogUtil, and either sets up the one-yuan tag popup
 * on the host or shows a toast. show passes both the callback and the host activity in before
 * showing.
 */
package com.obraren.jdd.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.activity.MainActivity;
import com.obraren.jdd.base.BaseDialog;
import com.obraren.jdd.utils.NewUserRewardUtils;
import com.obraren.jdd.utils.OneYuanWithdrawUtils;
import com.obraren.jdd.utils.StatisticsUtils;
import com.obraren.jdd.utils.ToastUtils;
import com.obraren.jdd.utils.WebDialogUtil;

public class OneYuanWithdrawalDialog extends BaseDialog {

    /**
     * The host is kept as a field because handleConfirm runs after dismissal, when the fragment
     * may no longer be attached.
     */
    FragmentActivity activity;
    private Runnable callback;

    public void setActivity(FragmentActivity activity){
        this.activity = activity;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public static void show(FragmentActivity activity, Runnable callback) {
        // The show event is tracked before the dialog is even created.
        StatisticsUtils.trackShow("新手弹窗");
        OneYuanWithdrawalDialog dialog = new OneYuanWithdrawalDialog();
        dialog.setCancelable(false);
        dialog.setCallback(callback);
        dialog.setActivity(activity);
        dialog.show(activity.getSupportFragmentManager(), dialog.getDialogTag());
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_oneyuan_withdrawal;
    }

    @Override
    public void initView(View view) {
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        addClickListener(R.id.dialog_oneyuan_withdrawal_confirm);
    }

    @Override
    public void onViewClick(int id) {
        if (R.id.dialog_oneyuan_withdrawal_confirm == id) {
            StatisticsUtils.trackClick("新手弹框", "领取奖励");
            // Dismissal happens before the request. handleConfirm therefore runs after the
            // fragment is gone and relies on the stored activity, not getActivity(). A dialog
            // recreated by the system takes its host here.
            if (activity == null) {
                activity = getActivity();
            }
            dismiss();
            NewUserRewardUtils.fetchNewUserReward((isNewUser) -> handleConfirm(isNewUser));
        }
    }

    private void handleConfirm(boolean isNewUser) {
        // The callback runs first in both outcomes, before the refresh and before any branch.
        if (callback != null) {
            callback.run();
        }
        WebDialogUtil.refresh();
        if (isNewUser) {
            StatisticsUtils.trackShow("新手现金弹框");
            // The cast requires the host to be MainActivity; tags are initialized before the popup
            // is refreshed.
            MainActivity mainActivity = (MainActivity)activity;
            OneYuanWithdrawUtils.initTagsIfNeeded();
            mainActivity.refreshOneYuanTagPopup();
        } else {
            // Uses the application context, so the toast doesn't depend on the dismissed dialog or
            // its host.
            ToastUtils.show(AppContext.getInstance(), "你已经是老用户啦");
        }
    }
}
