/*
 * Connects eight view fields of a UserTicketView to the views with matching ids under a source
 * view, and unbind sets them all back to null. Binding happens once, in the constructor; the
 * binding keeps the target until unbind, which may run only once.
 */
package com.obraren.jdd.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.jdd.R;

public class UserTicketView_ViewBinding implements Unbinder {
    private UserTicketView target;

    /**
     * Uses the target as its own source, so every id must lie inside the target's own view tree.
     */
    @UiThread
    public UserTicketView_ViewBinding(UserTicketView target) {
        this(target, target);
    }

    @UiThread
    public UserTicketView_ViewBinding(UserTicketView target, View source) {
        this.target = target;

        // Each lookup fails at once if its id is absent or the view is not of the given class; the
        // quoted field name goes into that error.
        target.tvExchangeBtn = Utils.findRequiredViewAsType(source, R.id.tv_ticket_exchange_btn, "field 'tvExchangeBtn'", TextView.class);
        target.ivUsedTip = Utils.findRequiredViewAsType(source, R.id.iv_used_tip, "field 'ivUsedTip'", ImageView.class);
        target.ivRedpackDescr = Utils.findRequiredViewAsType(source, R.id.iv_ticket_descr, "field 'ivRedpackDescr'", ImageView.class);
        target.rlTicketBox = Utils.findRequiredViewAsType(source, R.id.rl_ticket_box, "field 'rlTicketBox'", RelativeLayout.class);
        target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_ticket_symbol, "field 'tvSymbol'", TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_ticket_value, "field 'tvValue'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_ticket_description, "field 'tvDescription'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_ticket_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserTicketView target = this.target;
        // A second unbind throws, since the first one already cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvExchangeBtn = null;
        target.ivUsedTip = null;
        target.ivRedpackDescr = null;
        target.rlTicketBox = null;
        target.tvSymbol = null;
        target.tvValue = null;
        target.tvDescription = null;
        target.tvName = null;
    }
}
