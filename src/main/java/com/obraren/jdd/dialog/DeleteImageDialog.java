/*
 * Shows a confirm/cancel dialog built from a layout and runs the caller's Runnable only when the
 * confirm button is tapped. show creates the dialog, stores the action on it and attaches it to
 * the activity's fragment manager under the dialog's tag.
 */
package com.obraren.jdd.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseDialog;

/**
 * Asks before a bill's picture is removed; confirming runs the page's removal.
 */
public class DeleteImageDialog extends BaseDialog {

    private Runnable onConfirm;

    public static void show(FragmentActivity activity, Runnable onConfirm) {
        DeleteImageDialog dialog = new DeleteImageDialog();
        dialog.onConfirm = onConfirm;
        dialog.show(activity.getSupportFragmentManager(), dialog.getDialogTag());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete_image_layout;
    }

    @Override
    public void initView(View view) {
        addClickListener(R.id.dialog_delete_image_comfirm);
        addClickListener(R.id.dialog_delete_image_cancel);
    }

    @Override
    public void onViewClick(int id) {
        // The dialog closes on either button before the action runs, and a null action is skipped.
        dismiss();
        if (id == R.id.dialog_delete_image_comfirm && onConfirm != null) {
            onConfirm.run();
        }
    }
}
