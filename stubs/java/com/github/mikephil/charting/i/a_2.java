/*
 * Stand-in for MPAndroidChart's ColorTemplate (obfuscated name i.a_2 as the app calls it; not served
 * by any registry).
 */
package com.github.mikephil.charting.i;

import android.graphics.Color;

public class a_2 {

    /** rgb("#RRGGBB"): the opaque colour of a hex string. */
    public static int a(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        return Color.rgb((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF);
    }
}
