/*
 * Fills each chart-list row from a GradeData with an icon, a label and the total amount.
 */
package com.obraren.jdd.adapter;

import android.text.TextUtils;

import com.obraren.jdd.R;
import com.obraren.jdd.entity.GradeData;
import com.obraren.jdd.utils.BillUtils;

import java.math.BigDecimal;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * The shares under a line chart: mode 1 a category each (its share in percent), mode 2 a bill
 * each.
 */
public class ChartListAdapter extends BaseAdapter<GradeData> {

    /**
     * In mode 1 the label is the category name plus its share; any other mode shows the remark, or
     * the category name when the remark is empty.
     */
    private final int mode;

    public ChartListAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public int getLayoutRes(int index) {
        return R.layout.item_chart_grade;
    }

    @Override
    public void convert(BaseViewHolder holder, GradeData data, int index) {
        // The share is a fraction turned into a percent with two decimals, half up: 0.12345
        // becomes "12.35%". It is worked out for every row, though only mode 1 shows it.
        String percent = data.getPercent().multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "%";
        holder.setImage(R.id.iv_item_chart_icon, BillUtils.getBillIconId(holder.itemView.getContext(), data.getCategoryIcon()))
                .setText(R.id.tv_item_chart_name, mode == 1 ? data.getCategoryName() + " " + percent
                        : TextUtils.isEmpty(data.getRemark()) ? data.getCategoryName() : data.getRemark())
                .setText(R.id.tv_item_chart_money, data.getTotalMoney().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
    }
}
