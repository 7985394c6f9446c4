/*
 * A wrap-content popup window showing the one-yuan withdrawal tag layout; placement relative to an
 * anchor comes from RelativePopupWindow.
 */
package com.obraren.jdd.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.obraren.jdd.R;

public class OneYuanWithdrawalTagPopup extends RelativePopupWindow {

    public OneYuanWithdrawalTagPopup(Context context) {
        super();
        // Null parent, so the layout's root parameters are dropped and the size comes from the
        // wrap-content settings below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_oneyuanwithdrawal_tag, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup neither takes focus nor receives taps outside it, so such taps don't dismiss
        // it.
        setFocusable(false);
        setOutsideTouchable(false);
    }
}
