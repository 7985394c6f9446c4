/*
 * Sends debounced taps on GestureSettingActivity's lock row to lockClick and on its switch to
 * onSbClick. It also stores both views in the activity's fields. unbind nulls those fields and
 * detaches the two listeners, and it throws if the binding was already cleared.
 */
package com.obraren.jdd.activity;

import android.view.View;
import com.kyleduo.switchbutton.SwitchButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.jdd.R;

public class GestureSettingActivity_ViewBinding implements Unbinder {
  private GestureSettingActivity target;

  private View viewLlEdLock;

  private View viewSbMineQuickModify;

  @UiThread
  public GestureSettingActivity_ViewBinding(GestureSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestureSettingActivity_ViewBinding(final GestureSettingActivity target, View source) {
    this.target = target;

    View view;
    // Stored as a plain View, so the lock row may be any view type in the layout.
    view = Utils.findRequiredView(source, R.id.ll_ed_lock, "field 'lockView' and method 'lockClick'");
    target.lockView = view;
    viewLlEdLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lockClick();
      }
    });
    // Found without a type first, so the same view can be cast to SwitchButton for the field and
    // also get the click listener.
    view = Utils.findRequiredView(source, R.id.sb_mine_quick_modify, "field 'sbMineQuickModify' and method 'onSbClick'");
    target.sbMineQuickModify = Utils.castView(view, R.id.sb_mine_quick_modify, "field 'sbMineQuickModify'", SwitchButton.class);
    viewSbMineQuickModify = view;
    // A view holds one click listener, so one that the activity sets on this switch later would
    // replace this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSbClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbMineQuickModify = null;
    target.lockView = null;

    // Removing both listeners stops them calling into the activity through target after unbind.
    viewLlEdLock.setOnClickListener(null);
    viewLlEdLock = null;
    viewSbMineQuickModify.setOnClickListener(null);
    viewSbMineQuickModify = null;
  }
}
