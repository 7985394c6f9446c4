/*
 * Connects LoginActivity to its layout with Butter Knife. The constructor looks up the WeChat row
 * and the more-options panel as required views and writes them into the activity's fields. It then
 * attaches a debouncing click listener to six buttons, each of which calls LoginActivity.onClick,
 * and onClick picks the action by view id. Each button view is kept in a field so that unbind can
 * remove its listener. unbind may run only once.
 */
package com.obraren.jdd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.jdd.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null and uses that to detect a second call.
   */
  private LoginActivity target;

  /**
   * These six fields hold the clickable views only so their listeners can be cleared in unbind.
   */
  private View loginExitView;

  private View loginWechatView;

  private View loginMoreView;

  private View qqView;

  private View phoneView;

  private View loginCancelView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Views are searched from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the quoted text names the field
    // in the error.
    target.rlLoginItemWechat = Utils.findRequiredViewAsType(source, R.id.rl_login_item_wechat, "field 'rlLoginItemWechat'", RelativeLayout.class);
    target.llLoginItemMore = Utils.findRequiredViewAsType(source, R.id.ll_login_item_more, "field 'llLoginItemMore'", LinearLayout.class);
    // Each id wired here has a matching case in onClick's switch; the quoted text names the method
    // if the view is missing.
    view = Utils.findRequiredView(source, R.id.ib_login_exit, "method 'onClick'");
    loginExitView = view;
    // The debouncing listener filters rapid repeated taps before onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_wechat, "method 'onClick'");
    loginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_more, "method 'onClick'");
    loginMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "method 'onClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone, "method 'onClick'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_cancel, "method 'onClick'");
    loginCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call fails here instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it no longer refers to these views.
    target.rlLoginItemWechat = null;
    target.llLoginItemMore = null;

    // Every stored listener is removed and the stored view dropped, so none of the six buttons
    // still points at the activity.
    loginExitView.setOnClickListener(null);
    loginExitView = null;
    loginWechatView.setOnClickListener(null);
    loginWechatView = null;
    loginMoreView.setOnClickListener(null);
    loginMoreView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    loginCancelView.setOnClickListener(null);
    loginCancelView = null;
  }
}
