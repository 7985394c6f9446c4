/*
 * Shows a non-cancellable tip dialog whose texts initView picks by the type given to open, one of
 * two constants. The task button runs the caller's action and then, like the close icon, dismisses
 * the dialog.
 */
package com.obraren.jdd.dialog;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseDialog;

/**
 * 我的页面 提现说明弹窗
 */
public class MineWithdrawTipDialog extends BaseDialog {

    /**
     * Any other type value leaves the layout's own texts in place, since initView matches only
     * these two.
     */
    public static final int TYPE_ONE_YUAN = 1;
    public static final int TYPE_BALANCE_LOW = 2;

    /**
     * Type and action are set before show, because initView reads type when the views are built.
     */
    public static void open(FragmentActivity activity, int type, Runnable confirmAction) {
        MineWithdrawTipDialog dialog = new MineWithdrawTipDialog();
        dialog.setCancelable(false);
        dialog.setConfirmAction(confirmAction);
        dialog.setType(type);
        dialog.show(activity.getSupportFragmentManager(), dialog.getDialogTag());
    }

    private Runnable confirmAction;

    private void setConfirmAction(Runnable confirmAction) {
        this.confirmAction = confirmAction;
    }

    /**
     * A plain field, so a dialog rebuilt by the framework starts with 0 and matches neither type.
     */
    private int type;
    private void setType(int type) {
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mine_withdraw_tip;
    }

    @Override
    public void initView(View view) {
        setDialogStyle(DialogFragment.STYLE_NORMAL);

        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_sub_content = view.findViewById(R.id.tv_sub_content);
        TextView tv_task_btn = view.findViewById(R.id.tv_task_btn);

        if (type == TYPE_ONE_YUAN) {
            tv_title.setText("1元提现说明");
            // Html.fromHtml renders the font tags so the two numbers show in colour.
            tv_content.setText(Html.fromHtml("连续签到<font color='#FF3B23'>2</font>天可提现<font color='#FF3B23'>1</font>元"));
            tv_sub_content.setText("（当前签到天数为满2天）");
            tv_task_btn.setText("立即签到");

            // Only this type shows the sub-content line. For TYPE_BALANCE_LOW its visibility stays
            // as the layout sets it.
            tv_sub_content.setVisibility(View.VISIBLE);
        }
        if (type == TYPE_BALANCE_LOW) {
            tv_title.setText("余额不足");
            tv_content.setText("去现金签到赚取更多现金");
            tv_task_btn.setText("更多赚钱任务");
        }

        addClickListener(R.id.tv_task_btn);
        addClickListener(R.id.iv_close);
    }

    @Override
    public void onViewClick(int id) {
        if (id == R.id.tv_task_btn) {
            if (confirmAction != null) {
                confirmAction.run();
            }
        }
        // Reached for both the task button and the close icon.
        dismiss();
    }
}
