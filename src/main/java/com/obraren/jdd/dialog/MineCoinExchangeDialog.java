/*
 * Shows a non-cancellable confirmation dialog. The confirm button runs the caller's Runnable, and
 * either button then closes the dialog.
 */
package com.obraren.jdd.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseDialog;

public class MineCoinExchangeDialog extends BaseDialog {

    public static void open(FragmentActivity activity, Runnable confirmAction) {
        MineCoinExchangeDialog dialog = new MineCoinExchangeDialog();
        dialog.setCancelable(false);
        // Set before show so the action is in place before any click. setCancelable(false) leaves
        // the two buttons as the only way to close it.
        dialog.setConfirmAction(confirmAction);
        dialog.show(activity.getSupportFragmentManager(), dialog.getDialogTag());
    }

    private Runnable confirmAction;

    public void setConfirmAction(Runnable confirmAction) {
        this.confirmAction = confirmAction;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mine_coin_exchange;
    }

    @Override
    public void initView(View view) {
        setDialogStyle(DialogFragment.STYLE_NORMAL);
        addClickListener(R.id.dialog_delete_image_cancel);
        addClickListener(R.id.dialog_delete_image_comfirm);
    }

    @Override
    public void onViewClick(int id) {
        if (id == R.id.dialog_delete_image_comfirm) {
            if (confirmAction != null) {
                confirmAction.run();
            }
        }
        // Runs for both buttons, after confirmAction when confirm was tapped.
        dismiss();
    }
}
