/*
 * Binds the gesture indicator, the pattern view and two message texts of GestureCreationActivity's
 * layout to its fields, and clears them on unbind. Every lookup must succeed: a missing id, or a
 * view of another class, throws at binding time. No click handlers are attached, so unbind has
 * only fields to null.
 */
package com.obraren.jdd.activity;

import android.view.View;
import android.widget.TextView;
import com.obraren.jdd.widget.LockPatternView;
import com.obraren.jdd.widget.LockPatternViewIndicator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.jdd.R;

public class GestureCreationActivity_ViewBinding implements Unbinder {
  private GestureCreationActivity target;

  @UiThread
  public GestureCreationActivity_ViewBinding(GestureCreationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestureCreationActivity_ViewBinding(final GestureCreationActivity target, View source) {
    this.target = target;

    // The layout ids must hold exactly the custom widget classes named here, or the cast check
    // throws.
    target.lockPatternIndicator = Utils.findRequiredViewAsType(source, R.id.tv_gesture_lockPatterIndicator, "field 'lockPatternIndicator'", LockPatternViewIndicator.class);
    target.lockPatternView = Utils.findRequiredViewAsType(source, R.id.tv_gesture_lockPatternView, "field 'lockPatternView'", LockPatternView.class);
    target.tvGestureMsg = Utils.findRequiredViewAsType(source, R.id.tv_gesture_msg, "field 'tvGestureMsg'", TextView.class);
    target.tvGestureDes = Utils.findRequiredViewAsType(source, R.id.tv_gesture_des, "field 'tvGestureDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureCreationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw above instead of nulling the
    // fields a second time.
    this.target = null;

    target.lockPatternIndicator = null;
    target.lockPatternView = null;
    target.tvGestureMsg = null;
    target.tvGestureDes = null;
  }
}
