/*
 * Draws an optional rounded badge over the top right corner of the image, after the image itself.
 * showBadge and hideBadge only set badgeText and invalidate; a null text means no badge is drawn.
 */
package io.github.valvanex.mylibrary.widget.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An icon with an unread count badge: showBadge draws a white-on-red badge at the top right,
 * hideBadge removes it.
 */
public class BadgeImageView extends AppCompatImageView {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private String badgeText;

    public BadgeImageView(Context context) {
        this(context, null);
    }

    public BadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void showBadge(String text) {
        badgeText = text;
        invalidate();
    }

    public void hideBadge() {
        badgeText = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeText == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float height = 16 * density;
        // Never narrower than it is tall, so short texts give a circle. At density 2, height is
        // 32; a text measuring 12 gives 12 + 16 = 28, so width stays 32, while one measuring 36
        // gives a 52-wide pill.
        float width = Math.max(height, textPaint.measureText(badgeText) + 8 * density);
        // Anchored to the view's right edge and top, growing leftward; padding is not taken into
        // account.
        badgeRect.set(getWidth() - width, 0, getWidth(), height);
        canvas.drawRoundRect(badgeRect, height / 2, height / 2, badgePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The ascent is negative, so subtracting the average of ascent and descent centers the
        // glyphs vertically in the rect.
        float baseline = badgeRect.centerY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(badgeText, badgeRect.centerX(), baseline, textPaint);
    }
}
