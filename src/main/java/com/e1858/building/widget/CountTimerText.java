package com.e1858.building.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Countdown text of the order details screens, used like {@link TimeTextView} (setDate / setText).
 */
public class CountTimerText extends TimeTextView {

    public CountTimerText(Context context) {
        super(context);
    }

    public CountTimerText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
