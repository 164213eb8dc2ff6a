/*
 * Stand-in for MPAndroidChart's Chart (com.github.mikephil.charting, not served by any registry): a
 * plain View that holds the data, the x axis, the legend and the description. Drawing is done by the
 * subclass; there is no animation and no touch handling.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.a.b_2;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.h;

public abstract class Chart<T extends h> extends View {

    protected T data;
    protected final XAxis xAxis = new XAxis();
    protected final Legend legend = new Legend();
    protected final Description description = new Description();
    protected boolean touchEnabled = true;
    protected float extraBottomOffset;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /** extra space (dp) below the chart */
    public void setExtraBottomOffset(float offset) {
        this.extraBottomOffset = offset;
    }

    /** animateX(durationMillis, easing): the stand-in shows the final state at once. */
    public void a(int durationMillis, b_2.b_3 easing) {
        invalidate();
    }
}
