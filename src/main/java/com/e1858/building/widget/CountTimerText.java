package com.e1858.building.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 订单详情页的倒计时文本，用法与 {@link TimeTextView} 相同（setDate / setText）。
 */
public class CountTimerText extends TimeTextView {

    public CountTimerText(Context context) {
        super(context);
    }

    public CountTimerText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
