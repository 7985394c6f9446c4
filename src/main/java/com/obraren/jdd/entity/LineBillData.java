package com.obraren.jdd.entity;

import com.obraren.jdd.base.BillDataBase;

import java.math.BigDecimal;
import java.util.List;

/**
 * A line chart's totals: the sum and the average per day (month chart) or month (year chart),
 * with the shares behind them.
 */
public class LineBillData extends BillDataBase {

    private final int type;
    private final BigDecimal sum;
    private final BigDecimal average;

    public LineBillData(int type, BigDecimal sum, BigDecimal average, List<GradeData> expensesGradeDatas,
                        List<GradeData> incomeGradeDatas) {
        super(sum, sum, expensesGradeDatas, incomeGradeDatas);
        this.type = type;
        this.sum = sum;
        this.average = average;
    }

    public int getType() {
        return type;
    }

    public String getSum() {
        return sum.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public String getAverage() {
        return average.toPlainString();
    }
}
