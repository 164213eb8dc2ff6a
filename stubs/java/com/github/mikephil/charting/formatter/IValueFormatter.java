/*
 * Stand-in for MPAndroidChart's IValueFormatter (not served by any registry): turns a point's
 * y value into the label drawn above it.
 */
package com.github.mikephil.charting.formatter;

public interface IValueFormatter {

    String getFormattedValue(float value);
}
