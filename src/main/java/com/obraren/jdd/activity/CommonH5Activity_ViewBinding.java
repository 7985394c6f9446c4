/*
 * Binds the single WebView in CommonH5Activity's layout to the webView field and clears it on
 * unbind; the one-argument constructor looks the view up under the activity's decor view.
 */
package com.obraren.jdd.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.jdd.R;

public class CommonH5Activity_ViewBinding implements Unbinder {
  private CommonH5Activity target;

  public @UiThread CommonH5Activity_ViewBinding(CommonH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public @UiThread CommonH5Activity_ViewBinding(CommonH5Activity target, View source) {
    this.target = target;

    // Throws when the layout has no web_common_h5 view, or when that view is not a WebView, naming
    // the field in the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_common_h5, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonH5Activity target = this.target;
    // A second unbind throws on the line above this one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
