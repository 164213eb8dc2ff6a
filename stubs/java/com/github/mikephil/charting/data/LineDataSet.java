/*
 * Stand-in for MPAndroidChart's LineDataSet (not served by any registry): the app uses only its
 * drawing mode enum. The stand-in chart draws every mode as straight segments.
 */
package com.github.mikephil.charting.data;

public class LineDataSet {

    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }
}
