/* Stand-in for the hg-android library's RatingBar widget (not served by any registry): shows a
 * whole-number rating out of five as stars; the legacy persondata/MyScoreActivity calls setRating. */
package com.hg.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RatingBar extends TextView {

    private static final int MAX = 5;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(0xFFFFC107);
        setRating(0);
    }

    /** Filled stars for the rating (clamped to 0..5), hollow ones for the rest. */
    public void setRating(int rating) {
        int filled = Math.max(0, Math.min(MAX, rating));
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < MAX; i++) {
            stars.append(i < filled ? '\u2605' : '\u2606');
        }
        setText(stars);
    }
}
