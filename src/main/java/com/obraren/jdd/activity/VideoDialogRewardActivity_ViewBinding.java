/*
 * Binds the view fields of VideoDialogRewardActivity to the views in its layout and wires the
 * close and reward views to onClose. The constructor looks up each required view in source, which
 * is the window's decor view by default. It keeps the two clickable views so unbind can detach
 * their listeners. unbind clears every bound field and listener, and it can run only once.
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

public class VideoDialogRewardActivity_ViewBinding implements Unbinder {
  private VideoDialogRewardActivity target;

  private View closeView;
  private View rewardView;

  @UiThread
  public VideoDialogRewardActivity_ViewBinding(VideoDialogRewardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDialogRewardActivity_ViewBinding(VideoDialogRewardActivity target, View source) {
    this.target = target;

    target.tvAwardCoin = Utils.findRequiredViewAsType(source,R.id.tv_award_coin,"field 'tvAwardCoin'", TextView.class);
    // The clickable view is looked up once, then cast for the field and reused for the listener.
    View view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClose'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    // Forwards the click to onClose, which tells close from reward by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClose(clicked);
      }
    });
    target.mFlAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'mFlAdContainer'",
            FrameLayout.class);
    View view1 = Utils.findRequiredView(source, R.id.ll_get_reward_btn, "field 'mLlGetRewareBtn' and method 'onClose'");
    target.mLlGetRewareBtn = Utils.castView(view1, R.id.ll_get_reward_btn, "field 'mLlGetRewareBtn'", LinearLayout.class);
    rewardView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked){
        target.onClose(clicked);
      }
    });
    target.tvMyCoins = Utils.findRequiredViewAsType(source, R.id.tv_my_coins, "field 'tvMyCoins'", TextView.class);
    target.ivLight = Utils.findRequiredViewAsType(source,R.id.iv_light, "field 'ivLight'", ImageView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source,R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.anchor = Utils.findRequiredViewAsType(source,R.id.anchor, "field 'anchor'", ImageView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDialogRewardActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAwardCoin = null;
    target.mIvClose = null;
    target.mFlAdContainer = null;
    target.mLlGetRewareBtn = null;
    target.tvMyCoins = null;
    target.ivLight = null;
    target.rlContainer = null;
    target.anchor = null;

    // The listeners capture the activity, so detaching them drops the views' reference back to it.
    closeView.setOnClickListener(null);
    closeView = null;
    rewardView.setOnClickListener(null);
    rewardView = null;

  }
}
