/*
 * Binds LoginWeixinActivity's views: tvProtocolTips gets its TextView, and the exit, WeChat, phone
 * and QQ views route clicks to onViewClicked through debouncing listeners. Each clicked view is
 * kept so unbind can detach its listener.
 */
package com.obraren.jdd.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.jdd.R;

public class LoginWeixinActivity_ViewBinding implements Unbinder {
  private LoginWeixinActivity target;

  private View viewLoginPhone;

  private View viewLoginExit;

  private View viewLoginWeixin;

  private View viewLoginQq;

  @UiThread
  public LoginWeixinActivity_ViewBinding(LoginWeixinActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginWeixinActivity_ViewBinding(final LoginWeixinActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the quoted text names the member in that error.
    target.tvProtocolTips = Utils.findRequiredViewAsType(source, R.id.protocol_tv, "field 'tvProtocolTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_login_exit, "method 'onViewClicked'");
    viewLoginExit = view;
    // Debouncing listener drops extra clicks arriving while one is being handled, so a double tap
    // does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    viewLoginWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_phone, "method 'onViewClicked'");
    viewLoginPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_qq, "method 'onViewClicked'");
    viewLoginQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginWeixinActivity target = this.target;
    // Bindings can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProtocolTips = null;

    // Listeners are removed so the views no longer reference the activity.
    viewLoginExit.setOnClickListener(null);
    viewLoginExit = null;
    viewLoginWeixin.setOnClickListener(null);
    viewLoginWeixin = null;
    viewLoginPhone.setOnClickListener(null);
    viewLoginPhone = null;
    viewLoginQq.setOnClickListener(null);
    viewLoginQq = null;
  }
}
