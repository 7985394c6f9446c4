/*
 * Generated ButterKnife binding for MineWithdrawLayoutView. The constructor looks up the two
 * required child views in a source view and assigns them to the target's fields, and unbind clears
 * them again.
 */
package com.obraren.jdd.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.jdd.R;

public class MineWithdrawLayoutView_ViewBinding implements Unbinder {
  private MineWithdrawLayoutView target;

  @UiThread
  public MineWithdrawLayoutView_ViewBinding(MineWithdrawLayoutView target) {
    // ButterKnife.bind(view) uses the view as its own source, which is how MineWithdrawLayoutView
    // binds itself.
    this(target, target);
  }

  @UiThread
  public MineWithdrawLayoutView_ViewBinding(MineWithdrawLayoutView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type. The field
    // description appears in the error message.
    target.tvWithdrawTip = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_tip, "field 'tvWithdrawTip'", TextView.class);
    target.llWithdrawLayout = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_layout, "field 'llWithdrawLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineWithdrawLayoutView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWithdrawTip = null;
    target.llWithdrawLayout = null;
  }
}
