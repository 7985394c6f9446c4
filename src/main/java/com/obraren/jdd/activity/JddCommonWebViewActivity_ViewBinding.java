/*
 * Binds three views of a JddCommonWebViewActivity into its fields, sends clicks on the close text
 * and the back icon to its onViewClicked(View), and undoes all of this in unbind(). The
 * constructor does every lookup in one pass. unbind() must come after it and may run only once,
 * because a second call finds the target cleared and throws. The two clicked views are kept in
 * private fields only so that unbind() can take their listeners off again.
 */
package com.obraren.jdd.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.jdd.R;

public class JddCommonWebViewActivity_ViewBinding implements Unbinder {
  private JddCommonWebViewActivity target;

  private View viewIvCommonH5Back;

  private View viewTvCommonH5Close;

  @UiThread
  public JddCommonWebViewActivity_ViewBinding(JddCommonWebViewActivity target) {
    // Searching from the decor view covers the whole window, so the ids may sit anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JddCommonWebViewActivity_ViewBinding(final JddCommonWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_common_h5, "field 'mFrameLayout'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_h5_title, "field 'tvTitle'", TextView.class);
    target.mRightActionLayout = Utils.findRequiredViewAsType(source, R.id.ll_right_layout, "field 'mRightActionLayout'", LinearLayout.class);
    // This one view is both the tvClose field and a click source. The back icon below is only a
    // click source and gets no field.
    view = Utils.findRequiredView(source, R.id.tv_common_h5_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_common_h5_close, "field 'tvClose'", TextView.class);
    viewTvCommonH5Close = view;
    // Both listeners call the same method, so onViewClicked must tell close from back by the view
    // it receives, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_common_h5_back, "method 'onViewClicked'");
    viewIvCommonH5Back = view;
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
    JddCommonWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.tvTitle = null;
    target.mRightActionLayout = null;
    target.tvClose = null;

    // Each anonymous listener captures target, so the listeners are removed from the views as well
    // as the fields being nulled.
    viewTvCommonH5Close.setOnClickListener(null);
    viewTvCommonH5Close = null;
    viewIvCommonH5Back.setOnClickListener(null);
    viewIvCommonH5Back = null;
  }
}
