/*
 * Binds BillActivity's billGrayLayout to the bill_gray_layout view, looked up under the window's
 * decor view unless a source view is given. unbind clears that field and the stored target, and a
 * second unbind throws IllegalStateException.
 */
package com.obraren.jdd.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.jdd.R;

public class BillActivity_ViewBinding implements Unbinder {
  private BillActivity target;

  @UiThread
  public BillActivity_ViewBinding(BillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillActivity_ViewBinding(BillActivity target, View source) {
    this.target = target;

    target.billGrayLayout = Utils.findRequiredView(source, R.id.bill_gray_layout, "field 'billGrayLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.billGrayLayout = null;
  }
}
