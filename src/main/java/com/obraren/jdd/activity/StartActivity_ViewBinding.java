/*
 * Binds StartActivity's two @BindView fields, the splash ad container and the agreement cover, by
 * looking each up by id in the given view, and clears them again on unbind.
 */
package com.obraren.jdd.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.jdd.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  /**
   * Uses the window's decor view as the root, so the layout must already be set.
   */
  public @UiThread StartActivity_ViewBinding(StartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public @UiThread StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    // Each lookup fails, with the field name in its message, if the view is missing or of another
    // type.
    target.flAdContainerLayout = Utils.findRequiredViewAsType(source, R.id.fl_start_ad_container, "field 'flAdContainerLayout'", FrameLayout.class);
    target.coverLayout = Utils.findRequiredViewAsType(source, R.id.cover_layout, "field 'coverLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flAdContainerLayout = null;
    target.coverLayout = null;
  }
}
