/*
 * Stand-in for MPAndroidChart's AxisBase (not served by any registry). Only the members the app
 * calls, under the (obfuscated) names it calls them by.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    protected boolean drawGridLines = true;
    protected boolean drawLabels = true;
    protected int labelCount = 6;
    protected float granularity = 1f;
    protected IAxisValueFormatter valueFormatter;

    /** setDrawGridLines */
    public void a(boolean enabled) {
        this.drawGridLines = enabled;
    }

    /** setLabelCount */
    public void a(int count) {
        this.labelCount = count;
    }

    /** setGranularity */
    public void a(float granularity) {
        this.granularity = granularity;
    }

    /** setDrawLabels */
    public void b(boolean enabled) {
        this.drawLabels = enabled;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public float getGranularity() {
        return granularity;
    }
}
