/*
 * Stand-in for MPAndroidChart's ChartData (obfuscated name data.h as the app calls it; not served by
 * any registry): the data sets of a chart and the style of their value labels.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class h<T> {

    protected final List<T> dataSets;
    private Typeface valueTypeface;
    private float valueTextSize = 8f;
    private int valueTextColor = Color.BLACK;
    private IValueFormatter valueFormatter;

    public h(List<T> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    /** setValueTypeface */
    public void a(Typeface typeface) {
        this.valueTypeface = typeface;
    }

    /** setValueTextSize (dp) */
    public void a(float size) {
        this.valueTextSize = size;
    }

    /** setValueTextColor */
    public void b(int color) {
        this.valueTextColor = color;
    }

    /** setValueFormatter */
    public void a(IValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
