package com.e1858.building.mpandroid;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.text.DecimalFormat;

/**
 * Amount labels on the line chart: thousands grouping, two decimals, e.g. 1234.5 as "1,234.50".
 */
public class ChartValueFormatter implements IValueFormatter {

    private final DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00");

    @Override
    public String getFormattedValue(float value) {
        return decimalFormat.format(value);
    }
}
