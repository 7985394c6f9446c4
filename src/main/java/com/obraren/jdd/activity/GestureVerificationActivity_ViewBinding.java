/*
 * Binds GestureVerificationActivity's pattern view and description text to its fields. Debounced
 * taps on the forgot link go to reForgetLogin. The link view is held only here so that unbind can
 * clear its listener; a second unbind throws.
 */
package com.obraren.jdd.activity;

import android.view.View;
import android.widget.TextView;
import com.obraren.jdd.widget.LockPatternView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.jdd.R;

public class GestureVerificationActivity_ViewBinding implements Unbinder {
  private GestureVerificationActivity target;

  private View viewTvRootVerifacation;

  @UiThread
  public GestureVerificationActivity_ViewBinding(GestureVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestureVerificationActivity_ViewBinding(final GestureVerificationActivity target, View source) {
    this.target = target;

    View view;
    // The link has a method but no field in the activity, so the found view is kept only in
    // viewTvRootVerifacation.
    view = Utils.findRequiredView(source, R.id.tv_root_verifacation, "method 'reForgetLogin'");
    viewTvRootVerifacation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reForgetLogin();
      }
    });
    // Both lookups throw with the quoted field name if the layout lacks the id or the view has
    // another class.
    target.lockPatternView = Utils.findRequiredViewAsType(source, R.id.tv_gesture_lockPatternView, "field 'lockPatternView'", LockPatternView.class);
    target.tvGestureDes = Utils.findRequiredViewAsType(source, R.id.tv_gesture_des, "field 'tvGestureDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureVerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockPatternView = null;
    target.tvGestureDes = null;

    // Without this, the link would keep calling reForgetLogin on the activity after unbind.
    viewTvRootVerifacation.setOnClickListener(null);
    viewTvRootVerifacation = null;
  }
}
