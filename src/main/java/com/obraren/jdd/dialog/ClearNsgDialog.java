package com.obraren.jdd.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Asks before all messages are cleared; the action runs only on confirm.
 */
public class ClearNsgDialog {
    public static void show(Activity activity, Runnable onConfirm) {
        new AlertDialog.Builder(activity)
                .setMessage("确定清空全部消息吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("清空", (dialog, which) -> onConfirm.run())
                .show();
    }
}
