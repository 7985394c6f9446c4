/*
 * Looks up fl_fragment in an inflated view and stores it in the frameLayout field of
 * SceneSdkWebFragment, and clears that field on unbind.
 */
package com.obraren.jdd.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.jdd.R;

public class SceneSdkWebFragment_ViewBinding implements Unbinder {
  private SceneSdkWebFragment target;

  @UiThread
  public SceneSdkWebFragment_ViewBinding(SceneSdkWebFragment target, View source) {
    this.target = target;

    // Throws if fl_fragment is missing or is not a FrameLayout, and the field name goes into the
    // message.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_fragment, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneSdkWebFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
