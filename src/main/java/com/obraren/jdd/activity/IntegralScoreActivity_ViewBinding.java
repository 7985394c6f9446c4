/*
 * Connects IntegralScoreActivity to its layout with Butter Knife. The constructor looks up three
 * required views by id and writes them into the activity's fields. It also attaches a debouncing
 * click listener to the mall button that calls toIntegralMall. unbind reverses all of this and may
 * run only once.
 */
package com.obraren.jdd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.jdd.R;

public class IntegralScoreActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which is also how a second unbind call is detected.
   */
  private IntegralScoreActivity target;

  /**
   * The mall button is kept only so unbind can detach its listener.
   */
  private View integralMallView;

  @UiThread
  public IntegralScoreActivity_ViewBinding(IntegralScoreActivity target) {
    // Views are searched from the window's decor view, so this must run after the activity's
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralScoreActivity_ViewBinding(final IntegralScoreActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted string names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.fl_integral_score, "field 'mContentLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbar_integral_mall, "method 'toIntegralMall'");
    integralMallView = view;
    // The debouncing listener filters rapid repeated taps before toIntegralMall runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toIntegralMall(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralScoreActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvTitle = null;
    target.mContentLayout = null;

    // The listener is removed so the button no longer holds a reference to the activity.
    integralMallView.setOnClickListener(null);
    integralMallView = null;
  }
}
