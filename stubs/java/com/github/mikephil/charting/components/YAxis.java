/*
 * Stand-in for MPAndroidChart's YAxis (not served by any registry). The stand-in chart has no limit
 * lines, so m() (removeAllLimitLines) has nothing to clear.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** removeAllLimitLines */
    public void m() {
    }
}
