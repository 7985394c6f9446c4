/*
 * Binds MineExchangeCoinActivity's five view fields and its onClose handler to views found by id
 * under a root view, and unbind undoes this. The one-argument constructor uses the window's decor
 * view as the root. The withdraw button is both a bound field and a click source, while the close
 * button only routes clicks.
 */
package com.obraren.jdd.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.jdd.R;

public class MineExchangeCoinActivity_ViewBinding implements Unbinder {
  private MineExchangeCoinActivity target;

  private View viewWithdrawBtn;

  private View viewCloseBtn;

  @UiThread
  public MineExchangeCoinActivity_ViewBinding(MineExchangeCoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineExchangeCoinActivity_ViewBinding(final MineExchangeCoinActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The layout
    // must therefore contain every bound id.
    target.mTotalCoinTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_total_coin_tv, "field 'mTotalCoinTv'", TextView.class);
    target.mTodayRewardTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_today_reward_tv, "field 'mTodayRewardTv'", TextView.class);
    target.mCanWithdrawTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_dialog_can_withdraw_tv, "field 'mCanWithdrawTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_withdraw_dialog_withdraw_btn, "field 'mWithDrawBtn' and method 'onClose'");
    target.mWithDrawBtn = view;
    viewWithdrawBtn = view;
    // DebouncingOnClickListener drops repeat clicks that arrive within its debounce window, then
    // forwards the click to onClose.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose(v);
      }
    });
    target.mMyCoinTv = Utils.findRequiredViewAsType(source, R.id.withdraw_dialog_my_coin_title, "field 'mMyCoinTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_withdraw_dialog_close_btn, "method 'onClose'");
    viewCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineExchangeCoinActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTotalCoinTv = null;
    target.mTodayRewardTv = null;
    target.mCanWithdrawTv = null;
    target.mWithDrawBtn = null;
    target.mMyCoinTv = null;

    // Removing the listeners drops the views' references back to the activity.
    viewWithdrawBtn.setOnClickListener(null);
    viewWithdrawBtn = null;
    viewCloseBtn.setOnClickListener(null);
    viewCloseBtn = null;
  }
}
