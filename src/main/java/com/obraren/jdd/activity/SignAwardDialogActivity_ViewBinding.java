/*
 * Binds the activity's twelve view fields by id from a root view, and sends clicks on the double
 * button and the close image to onViewClicked. unbind nulls those fields, removes both listeners,
 * and may run only once per binding.
 */
package com.obraren.jdd.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.jdd.R;
import com.obraren.sceneadsdk.view.ticker.TickerView;

public class SignAwardDialogActivity_ViewBinding implements Unbinder {
  private SignAwardDialogActivity target;

  /**
   * The double button and close views are kept so unbind can remove their listeners.
   */
  private View doubleBtnView;

  private View closeView;

  @UiThread
  public SignAwardDialogActivity_ViewBinding(SignAwardDialogActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignAwardDialogActivity_ViewBinding(final SignAwardDialogActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.mRlSignLayout = Utils.findRequiredViewAsType(source, R.id.rl_sign_award_dialog_layout, "field 'mRlSignLayout'", RelativeLayout.class);
    target.mFlAdLayout = Utils.findRequiredViewAsType(source, R.id.fl_sign_award_ad_layout, "field 'mFlAdLayout'", FrameLayout.class);
    target.mLlSign7dayLayout = Utils.findRequiredViewAsType(source, R.id.ll_sign_7day_layout, "field 'mLlSign7dayLayout'", LinearLayout.class);
    target.mTvSignTitleReward = Utils.findRequiredViewAsType(source, R.id.tv_sign_award_dialog_title, "field 'mTvSignTitleReward'", TickerView.class);
    target.mTvSignTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_sign_award_dialog_title_left, "field 'mTvSignTitleLeft'", TextView.class);
    target.mTvSignTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_sign_award_dialog_title_right, "field 'mTvSignTitleRight'", TextView.class);
    target.mTvSignContent = Utils.findRequiredViewAsType(source, R.id.tv_sign_award_dialog_content, "field 'mTvSignContent'", TextView.class);
    // Looked up once, then both cast into the field and given the click listener.
    view = Utils.findRequiredView(source, R.id.rl_sign_award_double_btn, "field 'mRlDoubleBtn' and method 'onViewClicked'");
    target.mRlDoubleBtn = Utils.castView(view, R.id.rl_sign_award_double_btn, "field 'mRlDoubleBtn'", RelativeLayout.class);
    doubleBtnView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a rapid double
    // tap does not show the ad or track the event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign_award_dialog_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_sign_award_dialog_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound after the two clickable views; order does not matter here because each lookup is
    // independent.
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_sign_award_dialog_count_down, "field 'mTvCountDown'", TextView.class);
    target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_sign_award_dialog_7day_light, "field 'mIvLight'", ImageView.class);
    target.mTvDoubleBtn = Utils.findRequiredViewAsType(source, R.id.tv_sign_award_double_btn, "field 'mTvDoubleBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignAwardDialogActivity target = this.target;
    // A second unbind on the same binding fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops referring to the activity even if a later
    // step throws.
    this.target = null;

    target.mRlSignLayout = null;
    target.mFlAdLayout = null;
    target.mLlSign7dayLayout = null;
    target.mTvSignTitleReward = null;
    target.mTvSignTitleLeft = null;
    target.mTvSignTitleRight = null;
    target.mTvSignContent = null;
    target.mRlDoubleBtn = null;
    target.mIvClose = null;
    target.mTvCountDown = null;
    target.mIvLight = null;
    target.mTvDoubleBtn = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    doubleBtnView.setOnClickListener(null);
    doubleBtnView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
