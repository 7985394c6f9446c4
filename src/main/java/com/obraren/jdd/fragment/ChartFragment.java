/*
 * lineParameter holds all query state: the category, year, month, period type (0 for a month, 2
 * for a year), line (5 for expenses, 6 for income) and the data callback. Each control edits it
 * and calls reload, which relabels the time and hands lineParameter to ChartDataService. The
 * callback then feeds the line chart, the category list and the sum and average texts. The service
 * is released when the view is destroyed.
 */
package com.obraren.jdd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.activity.ChartDetailActivity;
import com.obraren.jdd.adapter.ChartListAdapter;
import com.obraren.jdd.base.BaseFragment;
import com.obraren.jdd.entity.GradeData;
import com.obraren.jdd.utils.DateUtils;
import com.obraren.jdd.utils.TimePickerUtils;
import com.obraren.jdd.widget.chart.BottomMark;
import com.obraren.jdd.widget.chart.ChartBuilder;
import com.obraren.jdd.widget.chart.ChartOptionsProvider;
import com.obraren.jdd.widget.chart.DetailsMarkerView;
import com.obraren.jdd.widget.chart.LineChartManager;
import com.obraren.jdd.widget.chart.PointMarkerView;
import com.obraren.jdd.widget.chart.service.ChartDataService;
import com.obraren.jdd.widget.chart.service.LineParameter;

import java.util.Calendar;

/**
 * The charts tab: a month's or a year's expenses or income, their total and average, a line of the
 * amounts per day or month, and each category's share; a category opens its own chart.
 */
public class ChartFragment extends BaseFragment {

    private final ChartDataService chartDataService = new ChartDataService();
    private LineParameter lineParameter;
    private LineChartManager chartManager;
    private ChartListAdapter listAdapter;
    private TextView tvTime;

    public static ChartFragment newInstance() {
        return new ChartFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        View view = getView();
        lineParameter = new LineParameter(null, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), 0, 5);
        tvTime = view.findViewById(R.id.tv_chart_time);
        TextView tvSum = view.findViewById(R.id.tv_chart_total);
        TextView tvAverage = view.findViewById(R.id.tv_chart_tab_average);
        listAdapter = new ChartListAdapter(1);
        listAdapter.setEmptyView(R.layout.empty_recyclerview_chart);
        listAdapter.setOnItemClickListener((v, position) -> {
            GradeData data = listAdapter.getData(position);
            if (data != null) {
                // The detail chart gets the same period and line with this category's name, so it
                // covers the same time span.
                LineParameter parameter = new LineParameter(data.getCategoryName(), lineParameter.getYear(),
                        lineParameter.getMonth(), lineParameter.getType(), lineParameter.getLine());
                startActivity(new Intent(getContext(), ChartDetailActivity.class).putExtra("LineParameter", parameter));
            }
        });
        RecyclerView list = view.findViewById(R.id.rv_chart_grades);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(listAdapter);
        // This callback must be in place before the first reload, and copyWithLine carries it over
        // to each replacement.
        lineParameter.setiDataCallBack((entries, data, line) -> {
            // chartManager is assigned later in initView, so this callback must not run before
            // initView ends.
            chartManager.setChartData(entries, data);
            listAdapter.setData(line == 5 ? data.getExpensesGradeDatas() : data.getIncomeGradeDatas());
            tvSum.setText(getString(line == 5 ? R.string.text_item_chart_ex_sum : R.string.text_item_chart_ic_sum, data.getSum()));
            tvAverage.setText(getString(R.string.text_item_chart_ex_average, data.getAverage()));
        });
        ((RadioGroup) view.findViewById(R.id.rg_chart_period)).setOnCheckedChangeListener((group, checkedId) -> {
            // The year button gives type 2 and any other button gives type 0; the year, month and
            // line stay as they were.
            lineParameter.setType(checkedId == R.id.rb_chart_period_year ? 2 : 0);
            reload();
        });
        ((RadioGroup) view.findViewById(R.id.rg_chart_kind)).setOnCheckedChangeListener((group, checkedId) -> {
            // A line change replaces lineParameter with a fresh copy instead of setting a field;
            // the copy drops any category name.
            lineParameter = copyWithLine(checkedId == R.id.rb_chart_kind_income ? 6 : 5);
            reload();
        });
        tvTime.setOnClickListener(v -> chooseTime());
        chartManager = ChartBuilder.create()
                .setLineChart(view.findViewById(R.id.lcv_chart_tab))
                .setDetailsMarkerView(new DetailsMarkerView(AppContext.getInstance()))
                .setPointMarkerView(new PointMarkerView(AppContext.getInstance()))
                .setBottomMark(new BottomMark(AppContext.getInstance()))
                .setChartOptions(ChartOptionsProvider.getInstance().getDefaultOptions())
                .setChartType(0)
                .build();
    }

    /**
     * Copies the year, month and type with a null category and reuses the current callback, which
     * would otherwise be lost with the old object.
     */
    private LineParameter copyWithLine(int line) {
        LineParameter parameter = new LineParameter(null, lineParameter.getYear(), lineParameter.getMonth(),
                lineParameter.getType(), line);
        parameter.setiDataCallBack(lineParameter.getDataCallback());
        return parameter;
    }

    private void chooseTime() {
        // Type 0 picks a month; any other type picks only a year and leaves the month as it was.
        if (lineParameter.getType() == 0) {
            TimePickerUtils.showMonthPicker(getContext(), lineParameter.getYear(), lineParameter.getMonth(), (date, v) -> {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                lineParameter.setYear(calendar.get(Calendar.YEAR));
                // Calendar months are 0-based, so March comes back as 2 and is stored as 3.
                lineParameter.setMonth(calendar.get(Calendar.MONTH) + 1);
                reload();
            });
        } else {
            TimePickerUtils.showYearPicker(getContext(), lineParameter.getYear(), (date, v) -> {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                lineParameter.setYear(calendar.get(Calendar.YEAR));
                reload();
            });
        }
    }

    private void reload() {
        // Type 2 labels the year alone; every other type shows the year and month.
        tvTime.setText(lineParameter.getType() == 2 ? getString(R.string.chart_year, lineParameter.getYear())
                : DateUtils.formatDate(lineParameter.getYear(), lineParameter.getMonth(), DateUtils.DatePattern.yyyyMM_zh));
        // Nothing is read back here; the data arrives through lineParameter's callback.
        chartDataService.loadData(lineParameter);
    }

    @Override
    protected void lazyLoad() {
        reload();
    }

    @Override
    public void onDestroyView() {
        // The service is released here, together with the views it fills.
        chartDataService.release();
        super.onDestroyView();
    }
}
