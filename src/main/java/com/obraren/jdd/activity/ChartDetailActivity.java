/*
 * Shows one bill category as a line chart with a list of its grade entries below, switchable
 * between a month view and a year view. getTitleText reads the LineParameter extra, and initViews
 * then fills the labels from it, creates a ChartDataService and registers a callback that pushes
 * loaded data into the chart manager, the list and the sum and average labels before hiding the
 * loading dialog. Time picks, tab changes and chart refreshes all change lineParameter and call
 * reloadData, which hands that same object to the service. The shown code assigns lineParameter
 * only in getTitleText, so initViews depends on getTitleText having run first; the service is
 * released in onDestroy.
 */
package com.obraren.jdd.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.data.Entry;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.adapter.ChartListAdapter;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.base.BillDataBase;
import com.obraren.jdd.entity.GradeData;
import com.obraren.jdd.entity.LineBillData;
import com.obraren.jdd.utils.CommonUtils;
import com.obraren.jdd.utils.DateUtils;
import com.obraren.jdd.utils.TimePickerUtils;
import com.obraren.jdd.widget.chart.BottomMark;
import com.obraren.jdd.widget.chart.ChartBuilder;
import com.obraren.jdd.widget.chart.ChartOptionsProvider;
import com.obraren.jdd.widget.chart.DetailsMarkerView;
import com.obraren.jdd.widget.chart.LineChartManager;
import com.obraren.jdd.widget.chart.LineChartTouch;
import com.obraren.jdd.widget.chart.PointMarkerView;
import com.obraren.jdd.widget.chart.service.ChartDataService;
import com.obraren.jdd.widget.chart.service.LineParameter;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.TimeSelectListener;

import xyz.zpayh.adapter.OnItemClickListener;

public class ChartDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.lcv_chart)
    LineChartTouch lineChart;
    @BindView(R.id.rg_chart_show)
    RadioGroup mChartControl;
    @BindView(R.id.rv_comm_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.rg_tally_tab)
    RadioGroup rgTallyTab;
    @BindView(R.id.tv_chart_legend_time)
    TextView mTvTime;
    @BindView(R.id.tv_chart_sum)
    TextView mTvSum;
    @BindView(R.id.tv_chart_average)
    TextView mTvAverage;
    @BindView(R.id.tv_chart_list_tag)
    TextView mTvListTag;

    /**
     * Built in initLineChart, which initView runs after initViews; the data callback and
     * chooseTime both use it, so it must exist before any load result arrives or the time label is
     * tapped.
     */
    LineChartManager chartManager;

    //这里每一个折线图对应一个详细的账单分类列表
    private ChartListAdapter listAdapter;
    /**
     * Mutable query state shared by every path here (type, year, month, line), and it also carries
     * the data callback, so any change followed by reloadData queries with the new values.
     */
    private LineParameter lineParameter;
    private ChartDataService chartDataService;

    @Override
    protected String getTitleText() {
        // The intent must carry a LineParameter under this key: a missing extra casts to null and
        // getCategory then throws.
        lineParameter = (LineParameter) getIntent().getSerializableExtra("LineParameter");
        return lineParameter.getCategory();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chart_details;
    }

    @Override
    protected String getSensorEventId() {
        return getString(R.string.sensor_event_id_chart_detail);
    }

    @Override
    protected String getSensorTitle() {
        return getString(R.string.sensor_title_chart_detail);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initViews();
        // The dialog stays up until onDataLoaded hides it; no other code in this class hides it.
        showLoadingDialog(null, true, false);
        initLineChart();
    }

    @OnClick(R.id.tv_chart_legend_time)
    public void chooseTime() {
        // Chart type 0 opens a month picker seeded with the current year and month; any other type
        // opens a year picker.
        if (chartManager.getChartType() == 0) {
            TimePickerUtils.showMonthPicker(getContext(), lineParameter.getYear(), lineParameter.getMonth(), new TimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    if (date != null) {
                        String time = DateUtils.formatDate(date.getTime(), DateUtils.DatePattern.yyyyMM_zh);
                        mTvTime.setText(time);

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // Calendar.MONTH is zero-based, so March comes back as 2 and is stored as
                        // 3, matching the one-based months formatMonth expects.
                        lineParameter.setMonth(calendar.get(Calendar.MONTH) + 1);
                        lineParameter.setYear(calendar.get(Calendar.YEAR));

                        reloadData();
                    }
                }
            });
        } else {
            TimePickerUtils.showYearPicker(getContext(), lineParameter.getYear(), new TimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Only the year is taken from the pick; the stored month is left as it was.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    lineParameter.setYear(calendar.get(Calendar.YEAR));
                    mTvTime.setText(String.valueOf(lineParameter.getYear()).concat("年"));
                    reloadData();
                }
            });
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        int type;
        // Maps the tab to a parameter type, month tab to 0 and year tab to 2, and mirrors the
        // choice onto the matching button of mChartControl; an unknown id falls back to 0 without
        // touching the label.
        switch (checkedId) {
            case R.id.rb_chart_month:
                type = 0;
                mChartControl.check(R.id.rb_chart_month_);
                mTvTime.setText(String.valueOf(lineParameter.getYear()).concat("年").concat(formatMonth(lineParameter.getMonth())).concat("月"));
                trackEvent("MouthCategoryChart");
                break;
            case R.id.rb_chart_year:
                type = 2;
                mChartControl.check(R.id.rb_chart_year_);
                mTvTime.setText(String.valueOf(lineParameter.getYear()).concat("年"));
                trackEvent("YearCategoryChart");
                break;
            default:
                type = 0;
                break;
        }
        lineParameter.setType(type);
        reloadData();
    }

    /**
     * Pads single-digit months with a leading zero: 3 gives "03", while 12 stays "12".
     */
    private String formatMonth(int month) {
        String m = String.valueOf(month);
        if (m.length() == 1) {
            return "0".concat(m);
        }
        return m;
    }

    public void initViews() {
        getWindow().getDecorView().setBackgroundColor(Color.parseColor("#fafafa"));

        // Type 2 is the year view; every other type gets the month label and month buttons.
        if (lineParameter.getType() == 2) {
            mTvTime.setText(String.valueOf(lineParameter.getYear()).concat("年"));
            mChartControl.check(R.id.rb_chart_year_);
            rgTallyTab.check(R.id.rb_chart_year);
        } else {
            mTvTime.setText(String.valueOf(lineParameter.getYear()).concat("年").concat(formatMonth(lineParameter.getMonth())).concat("月"));
            mChartControl.check(R.id.rb_chart_month_);
            rgTallyTab.check(R.id.rb_chart_month);
        }
        setListTitle(lineParameter.getLine());

        chartDataService = new ChartDataService();
        lineParameter.setiDataCallBack(new LineParameter.DataCallback() {
            @Override
            public void onDataLoaded(List<Entry> entries, LineBillData lineBillData, int line) {
                chartManager.setChartData(entries, lineBillData);
                updateGradeList(lineBillData, line);

                if (line == 5) {  //载入支出详情
                    mTvSum.setText(lineBillData.isNull() ? String.format(getString(R.string.text_item_chart_ex_sum), getString(R.string.text_calculator_0_00)) : String.format(getString(R.string.text_item_chart_ex_sum), lineBillData.getSum()));
                } else {
                    mTvSum.setText(lineBillData.isNull() ? String.format(getString(R.string.text_item_chart_ic_sum), getString(R.string.text_calculator_0_00)) : String.format(getString(R.string.text_item_chart_ic_sum), lineBillData.getSum()));
                }

                mTvAverage.setText(lineBillData.isNull() ? String.format(getString(R.string.text_item_chart_ex_average), getString(R.string.text_calculator_0_00)) : String.format(getString(R.string.text_item_chart_ex_average), lineBillData.getAverage()));
                hideLoadingDialog();
            }
        });
        // Placeholder totals shown until the first load result replaces them.
        mTvSum.setText(String.format(getString(R.string.text_item_chart_ex_sum), "0.00"));
        mTvAverage.setText(String.format(getString(R.string.text_item_chart_ex_average), "0.00"));
        listAdapter = new ChartListAdapter(2);
        listAdapter.setData(Collections.emptyList());
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int position) {
                // When CommonUtils.isLaunchBlocked returns true, the click is dropped before the
                // tracking event as well.
                if (CommonUtils.isLaunchBlocked(BillDetailsActivity.class, getContext())) return;

                GradeData data = listAdapter.getData(position);
                if (data != null) {
                    BillDetailsActivity.start(ChartDetailActivity.this, data.getBillId(), data.getCategoryName(), data.getCategoryIcon(), false);
                }
                trackEvent("BillDetails_CategoryChart");
            }
        });
        listAdapter.setEmptyView(R.layout.empty_recyclerview_chart);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(listAdapter);

        // Attached only after the initial check calls above, so those selections do not fire
        // onCheckedChanged and start an extra reload.
        rgTallyTab.setOnCheckedChangeListener(this);
    }

    private void initLineChart() {
        // The chart type is set to 0 here; chooseTime later reads it back through getChartType to
        // choose its picker.
        chartManager = ChartBuilder.create()
                .setLineChart(lineChart)//线图
                .setDetailsMarkerView(new DetailsMarkerView(AppContext.getInstance()))//详情的MakerView
                .setPointMarkerView(new PointMarkerView(AppContext.getInstance()))
                .setBottomMark(new BottomMark(AppContext.getInstance()))
                .setChartOptions(ChartOptionsProvider.getInstance().getDefaultOptions())
                .setChartType(0)//当前为月图
                .build();

        // A chart refresh reloads with whatever lineParameter holds at that moment; the year and
        // month passed here are the values at setup time.
        chartManager.setRefreshListener(new LineChartManager.ChartRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        }, lineParameter.getYear(), lineParameter.getMonth());
    }

    /**
     * Appends "_bill" unless the name already contains it, so "food" and "food_bill" both resolve
     * "food_bill" among mipmaps; getIdentifier returns 0 when no resource matches.
     */
    public int getIconResId(Context context, String fileName) {
        if (fileName.contains("_bill")) {
            return context.getResources().getIdentifier(fileName, "mipmap", context.getPackageName());
        }
        return context.getResources().getIdentifier(fileName + "_bill", "mipmap", context.getPackageName());
    }

    /**
     * Returns nothing: results reach the DataCallback set in initViews.
     */
    public void reloadData() {
        chartDataService.loadData(lineParameter);
    }

    public void setListTitle(int line) {
        String title = (line == 5) ? getString(R.string.text_chart_expenditure) : getString(R.string.text_chart_income);
        // Falls back to a direct lookup if the bound field is still null.
        if (mTvListTag == null) {
            mTvListTag = findViewById(R.id.tv_chart_list_tag);
        }
        mTvListTag.setText(title);
    }

    private void updateGradeList(LineBillData data, int line) {
        BillDataBase billData = data;
        if (data == null || data.isNull()) {
            billData = new BillDataBase();
        }
        if (listAdapter != null) {
            List<GradeData> gradeDatas = (line == 5) ? billData.getExpensesGradeDatas() : billData.getIncomeGradeDatas();
            listAdapter.setData(gradeDatas);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the service before the base teardown runs.
        chartDataService.release();
        super.onDestroy();
    }
}
