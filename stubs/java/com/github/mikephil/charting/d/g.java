/*
 * Stand-in for MPAndroidChart's LargeValueFormatter (obfuscated name d.g as the app calls it; not
 * served by any registry): axis labels with a k / m / b suffix for thousands, millions, billions.
 */
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class g implements IAxisValueFormatter {

    private final DecimalFormat format = new DecimalFormat("###,##0.#");

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        double abs = Math.abs((double) value);
        if (abs >= 1e9) {
            return format.format(value / 1e9) + "b";
        } else if (abs >= 1e6) {
            return format.format(value / 1e6) + "m";
        } else if (abs >= 1e3) {
            return format.format(value / 1e3) + "k";
        }
        return format.format(value);
    }
}
