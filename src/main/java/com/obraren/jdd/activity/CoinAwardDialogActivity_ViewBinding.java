/*
 * Binds CoinAwardDialogActivity's view fields by id under a root view, the window's decor view by
 * default, with the required-view lookups failing when an id is missing or has the wrong type. The
 * get-coin button and the close icon both forward clicks to onViewClicked through debouncing
 * listeners. unbind clears the fields and detaches both listeners, and can run once; a second call
 * throws.
 */
package com.obraren.jdd.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.jdd.R;
import com.obraren.sceneadsdk.view.ticker.TickerView;

public class CoinAwardDialogActivity_ViewBinding implements Unbinder {
  private CoinAwardDialogActivity target;

  private View viewGetCoinBtn;

  private View viewClose;

  @UiThread
  public CoinAwardDialogActivity_ViewBinding(CoinAwardDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoinAwardDialogActivity_ViewBinding(final CoinAwardDialogActivity target, View source) {
    this.target = target;

    View view;
    target.mFlAdLayout = Utils.findRequiredViewAsType(source, R.id.fl_coin_award_ad_layout, "field 'mFlAdLayout'", FrameLayout.class);
    target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_coin_award_dialog_light, "field 'mIvLight'", ImageView.class);
    target.mTvCoinTitleReward = Utils.findRequiredViewAsType(source, R.id.tv_coin_award_dialog_title, "field 'mTvCoinTitleReward'", TickerView.class);
    target.mTvCoinTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_coin_award_dialog_title_left, "field 'mTvCoinTitleLeft'", TextView.class);
    target.mTvCoinTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_coin_award_dialog_title_right, "field 'mTvCoinTitleRight'", TextView.class);
    // The button is both a field and a click target; it is kept in viewGetCoinBtn so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_coin_award_dialog_get_coin_btn, "field 'mTvButton' and method 'onViewClicked'");
    target.mTvButton = Utils.castView(view, R.id.tv_coin_award_dialog_get_coin_btn, "field 'mTvButton'", TextView.class);
    viewGetCoinBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_coin_award_dialog_content_title, "field 'mTvContentTitle'", TextView.class);
    target.mTvContentTip = Utils.findRequiredViewAsType(source, R.id.tv_coin_award_dialog_content_tip, "field 'mTvContentTip'", TextView.class);
    // The close icon gets only a listener and no field, so it is kept only in viewClose.
    view = Utils.findRequiredView(source, R.id.iv_coin_award_dialog_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinAwardDialogActivity target = this.target;
    // target is nulled straight after this check, which is what makes a second unbind throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlAdLayout = null;
    target.mIvLight = null;
    target.mTvCoinTitleReward = null;
    target.mTvCoinTitleLeft = null;
    target.mTvCoinTitleRight = null;
    target.mTvButton = null;
    target.mTvContentTitle = null;
    target.mTvContentTip = null;

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // activity reachable.
    viewGetCoinBtn.setOnClickListener(null);
    viewGetCoinBtn = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
