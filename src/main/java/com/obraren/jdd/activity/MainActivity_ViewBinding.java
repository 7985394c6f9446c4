/*
 * Binds MainActivity's views: the content and root frames, the bottom tab bar's containers, icons
 * and labels, and overlay views such as the red packet, the loading and network-error layouts and
 * the side layouts. Only the bill, chart, discovery and mine tab containers get click listeners,
 * all routed to onViewClicked, and the class keeps those four views so unbind can remove them.
 * unbind nulls each field the constructor set and then detaches the listeners.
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
import com.obraren.jdd.view.RedEnvelope.RedPacketView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null check to refuse a second call.
   */
  private MainActivity target;

  /**
   * Click views are held only so unbind can remove their listeners.
   */
  private View viewMainTabBill;

  private View viewMainTabMine;

  private View viewMainTabDiscovery;

  private View viewMainTabChart;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view is not of the requested
    // class.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'mFrameLayout'", FrameLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.fl_main_root, "field 'mRoot'", FrameLayout.class);
    target.ivMainTabBill = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_bill, "field 'ivMainTabBill'", ImageView.class);
    // One lookup serves both the field and the listener; castView checks that the view is a
    // LinearLayout before assigning it.
    view = Utils.findRequiredView(source, R.id.ll_main_tab_bill, "field 'llMainTabBill' and method 'onViewClicked'");
    target.llMainTabBill = Utils.castView(view, R.id.ll_main_tab_bill, "field 'llMainTabBill'", LinearLayout.class);
    viewMainTabBill = view;
    // All four tab listeners call the same onViewClicked, which must tell the tabs apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMainTabChart = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_chart, "field 'ivMainTabChart'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_tab_chart, "field 'llMainTabChart' and method 'onViewClicked'");
    target.llMainTabChart = Utils.castView(view, R.id.ll_main_tab_chart, "field 'llMainTabChart'", LinearLayout.class);
    viewMainTabChart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMainTabDiscovery = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_discovery, "field 'ivMainTabDiscovery'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_tab_discovery, "field 'llMainTabDiscovery' and method 'onViewClicked'");
    target.llMainTabDiscovery = Utils.castView(view, R.id.ll_main_tab_discovery, "field 'llMainTabDiscovery'", LinearLayout.class);
    viewMainTabDiscovery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView requires the view at rl_main_tab_mine to be a LinearLayout; otherwise binding fails
    // with an exception.
    view = Utils.findRequiredView(source, R.id.rl_main_tab_mine, "field 'llMainTabMine' and method 'onViewClicked'");
    target.llMainTabMine = Utils.castView(view, R.id.rl_main_tab_mine, "field 'llMainTabMine'", LinearLayout.class);
    viewMainTabMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields from here on are bound without listeners, so taps on them, including the tally views,
    // are not routed through this class.
    target.ivMainTabMine = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_mine, "field 'ivMainTabMine'", ImageView.class);
    target.tvMainTabBill = Utils.findRequiredViewAsType(source, R.id.tv_main_tab_bill, "field 'tvMainTabBill'", TextView.class);
    target.tvMainTabChart = Utils.findRequiredViewAsType(source, R.id.tv_main_tab_chart, "field 'tvMainTabChart'", TextView.class);
    // spaceMainTabCenter and mTabLine are bound as plain View, so no type check applies to them.
    target.spaceMainTabCenter = Utils.findRequiredView(source, R.id.space_main_tab_center, "field 'spaceMainTabCenter'");
    target.tvMainTabDiscovery = Utils.findRequiredViewAsType(source, R.id.tv_main_tab_discovery, "field 'tvMainTabDiscovery'", TextView.class);
    target.ivMainTabDiscoveryHover = Utils.findRequiredViewAsType(source, R.id.iv_discovery_hover, "field 'ivMainTabDiscoveryHover'", ImageView.class);
    target.tvMainTabMine = Utils.findRequiredViewAsType(source, R.id.tv_main_tab_mine, "field 'tvMainTabMine'", TextView.class);
    target.llMainTabLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_tab, "field 'llMainTabLayout'", LinearLayout.class);
    target.mTabLine = Utils.findRequiredView(source, R.id.line_main_tab, "field 'mTabLine'");
    target.llTallyLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_tab_tally, "field 'llTallyLayout'", LinearLayout.class);
    target.ivMainTabTally = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_tally, "field 'ivMainTabTally'", ImageView.class);
    target.tvMainTabTally = Utils.findRequiredViewAsType(source, R.id.tv_main_tab_tally, "field 'tvMainTabTally'", TextView.class);
    // Cast to RedPacketView is checked; a different view at red_packets_view1 makes binding fail.
    target.vRedPacketView = Utils.findRequiredViewAsType(source, R.id.red_packets_view1, "field 'vRedPacketView'", RedPacketView.class);
    target.ivMinePoint = Utils.findRequiredViewAsType(source, R.id.iv_mine_point, "field 'ivMinePoint'", ImageView.class);
    target.llTabDiscoveryLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_tab_discovery_layout, "field 'llTabDiscoveryLayout'", LinearLayout.class);
    // This field is bound as a RelativeLayout.
    target.llOneYuanTipsImageLayout = Utils.findRequiredViewAsType(source, R.id.one_yuan_tips_image_layout, "field 'llOneYuanTipsImageLayout'", RelativeLayout.class);
    // Loading and network-error layouts are bound here; their visibility is left to MainActivity.
    target.llLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'llLoadingLayout'", LinearLayout.class);
    target.llNetErrorLayout = Utils.findRequiredViewAsType(source, R.id.net_error_layout, "field 'llNetErrorLayout'", LinearLayout.class);
    target.llRightLayout = Utils.findRequiredViewAsType(source, R.id.ll_right_layout, "field 'llRightLayout'", LinearLayout.class);
    target.llLeftLayout = Utils.findRequiredViewAsType(source, R.id.ll_left_layout, "field 'llLeftLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Bindings can be cleared once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first so any later unbind call hits the check above.
    this.target = null;

    // Nulling every view field stops the activity from holding its views after unbind.
    target.mFrameLayout = null;
    target.mRoot = null;
    target.ivMainTabBill = null;
    target.llMainTabBill = null;
    target.ivMainTabChart = null;
    target.llMainTabChart = null;
    target.ivMainTabDiscovery = null;
    target.llMainTabDiscovery = null;
    target.llMainTabMine = null;
    target.ivMainTabMine = null;
    target.tvMainTabBill = null;
    target.tvMainTabChart = null;
    target.spaceMainTabCenter = null;
    target.tvMainTabDiscovery = null;
    target.ivMainTabDiscoveryHover = null;
    target.tvMainTabMine = null;
    target.llMainTabLayout = null;
    target.mTabLine = null;
    target.llTallyLayout = null;
    target.ivMainTabTally = null;
    target.tvMainTabTally = null;
    target.vRedPacketView = null;
    target.ivMinePoint = null;
    target.llTabDiscoveryLayout = null;
    target.llOneYuanTipsImageLayout = null;
    target.llLoadingLayout = null;
    target.llNetErrorLayout = null;
    target.llRightLayout = null;
    target.llLeftLayout = null;

    // Each tab container loses its listener, then the held reference is dropped.
    viewMainTabBill.setOnClickListener(null);
    viewMainTabBill = null;
    viewMainTabChart.setOnClickListener(null);
    viewMainTabChart = null;
    viewMainTabDiscovery.setOnClickListener(null);
    viewMainTabDiscovery = null;
    viewMainTabMine.setOnClickListener(null);
    viewMainTabMine = null;
  }
}
