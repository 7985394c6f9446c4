/*
 * Connects ChartDetailActivity's chart, its two radio groups, its list and its summary text views
 * to the activity's fields. Debounced taps on the time legend go to chooseTime. The constructor
 * finds each view under the source root and fails fast if one is missing or has the wrong type.
 * unbind nulls every field and detaches the click listener, and it can run only once per binding.
 */
package com.obraren.jdd.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.jdd.R;
import com.obraren.jdd.widget.chart.LineChartTouch;

public class ChartDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already spent.
   */
  private ChartDetailActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View viewTime;

  @UiThread
  public ChartDetailActivity_ViewBinding(ChartDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChartDetailActivity_ViewBinding(final ChartDetailActivity target, View source) {
    this.target = target;

    View view;
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lcv_chart, "field 'lineChart'", LineChartTouch.class);
    target.mChartControl = Utils.findRequiredViewAsType(source, R.id.rg_chart_show, "field 'mChartControl'", RadioGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_comm_list, "field 'mRecyclerView'", RecyclerView.class);
    target.rgTallyTab = Utils.findRequiredViewAsType(source, R.id.rg_tally_tab, "field 'rgTallyTab'", RadioGroup.class);
    // The legend view is both a field and a click target, so it is found once without a type and
    // then cast; the error text names both uses.
    view = Utils.findRequiredView(source, R.id.tv_chart_legend_time, "field 'mTvTime' and method 'chooseTime'");
    target.mTvTime = Utils.castView(view, R.id.tv_chart_legend_time, "field 'mTvTime'", TextView.class);
    viewTime = view;
    // DebouncingOnClickListener ignores further taps until its re-enable has been posted on the
    // main thread, so a double tap does not run chooseTime twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseTime();
      }
    });
    target.mTvSum = Utils.findRequiredViewAsType(source, R.id.tv_chart_sum, "field 'mTvSum'", TextView.class);
    target.mTvAverage = Utils.findRequiredViewAsType(source, R.id.tv_chart_average, "field 'mTvAverage'", TextView.class);
    target.mTvListTag = Utils.findRequiredViewAsType(source, R.id.tv_chart_list_tag, "field 'mTvListTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart = null;
    target.mChartControl = null;
    target.mRecyclerView = null;
    target.rgTallyTab = null;
    target.mTvTime = null;
    target.mTvSum = null;
    target.mTvAverage = null;
    target.mTvListTag = null;

    // Clearing the listener drops its reference to the activity, which it reaches through target.
    viewTime.setOnClickListener(null);
    viewTime = null;
  }
}
