/*
 * Binds GestureLoginActivity's logo image, pattern view and description text to its fields. Its
 * two text links go to reLogin and reForgetLogin through debounced listeners. The link views are
 * held only in this binding, not in the activity, so unbind can detach exactly those listeners
 * before dropping the views.
 */
package com.obraren.jdd.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.obraren.jdd.widget.LockPatternView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.jdd.R;

public class GestureLoginActivity_ViewBinding implements Unbinder {
  private GestureLoginActivity target;

  private View viewTvMgrUser;

  private View viewTvMgrForgetGesture;

  @UiThread
  public GestureLoginActivity_ViewBinding(GestureLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestureLoginActivity_ViewBinding(final GestureLoginActivity target, View source) {
    this.target = target;

    View view;
    // The user link has no field in the activity; it is looked up only to attach the click
    // handler, so the error text names just the method.
    view = Utils.findRequiredView(source, R.id.tv_mgr_user, "method 'reLogin'");
    viewTvMgrUser = view;
    // Debouncing keeps a quick double tap from starting reLogin twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reLogin();
      }
    });
    // Bound the same way as the user link, with only a method and no field.
    view = Utils.findRequiredView(source, R.id.tv_mgr_forgetGesture, "method 'reForgetLogin'");
    viewTvMgrForgetGesture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reForgetLogin();
      }
    });
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_login_logo, "field 'ivHeadImg'", ImageView.class);
    target.lockPatternView = Utils.findRequiredViewAsType(source, R.id.tv_gesture_lockPatternView, "field 'lockPatternView'", LockPatternView.class);
    target.tvGestureDes = Utils.findRequiredViewAsType(source, R.id.tv_gesture_des, "field 'tvGestureDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadImg = null;
    target.lockPatternView = null;
    target.tvGestureDes = null;

    // Each anonymous listener reaches the activity through target, so removing the listeners drops
    // that hold once unbind runs.
    viewTvMgrUser.setOnClickListener(null);
    viewTvMgrUser = null;
    viewTvMgrForgetGesture.setOnClickListener(null);
    viewTvMgrForgetGesture = null;
  }
}
