package com.e1858.building.mpandroid;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.text.DecimalFormat;

/**
 * 折线图上各点的金额标签：千位分组，保留两位小数，例如 1234.5 显示为 "1,234.50"。
 */
public class ChartValueFormatter implements IValueFormatter {

    private final DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00");

    @Override
    public String getFormattedValue(float value) {
        return decimalFormat.format(value);
    }
}
