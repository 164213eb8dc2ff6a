/*
 * Stand-in for MPAndroidChart's Description (not served by any registry): the chart's description
 * label; the stand-in chart draws none, so only the enabled flag is kept.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
