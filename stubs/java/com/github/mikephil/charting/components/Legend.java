/*
 * Stand-in for MPAndroidChart's Legend (not served by any registry): the stand-in chart draws no
 * legend, so only the enabled flag is kept.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
