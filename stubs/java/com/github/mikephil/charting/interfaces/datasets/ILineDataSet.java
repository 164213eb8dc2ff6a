/*
 * Stand-in for MPAndroidChart's ILineDataSet (not served by any registry). Holds what the stand-in
 * chart needs to draw one line: its points, colours and sizes.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {

    int getEntryCount();

    float getEntryX(int index);

    float getEntryY(int index);

    int getColor();

    int getCircleColor();

    /** line width in dp */
    float getLineWidth();

    /** circle radius in dp */
    float getCircleRadius();

    boolean isDrawValuesEnabled();
}
