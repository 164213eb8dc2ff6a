/*
 * Stand-in for MPAndroidChart's Easing (obfuscated name a.b_2 as the app calls it; not served by any
 * registry). The stand-in chart does not animate; the option is only accepted.
 */
package com.github.mikephil.charting.a;

public class b_2 {

    /** EasingOption */
    public enum b_3 {
        Linear, EaseInOutQuart
    }
}
