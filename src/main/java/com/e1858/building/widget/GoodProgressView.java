/*
 * Draws a pill-shaped progress bar. onMeasure asks for 8dp of height plus padding, and onDraw
 * fills the inner area with the gray paint. It then paints a blue rounded rect whose width is
 * progressValue percent of that area. setProgressValue clamps its input and triggers the redraw.
 */
package com.e1858.building.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Study progress bar: the blue progress drawn by percentage (0–100) on a gray rounded bar.
 */
public class GoodProgressView extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This one rect is reused for both shapes, so onDraw allocates nothing.
     */
    private final RectF rect = new RectF();
    /**
     * Kept in 0–100 by setProgressValue; it defaults to 0, which draws no blue part.
     */
    private int progressValue;

    public GoodProgressView(Context context) {
        this(context, null);
    }

    public GoodProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setColor(Color.parseColor("#2D7FE0"));
    }

    /**
     * @param value percentage; values outside 0–100 are clamped
     */
    public void setProgressValue(int value) {
        // For example, 150 becomes 100 and -5 becomes 0.
        progressValue = Math.max(0, Math.min(100, value));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 this is 16px plus the top and bottom padding; resolveSize lets an exact or
        // at-most height from the parent win.
        int wantedHeight = Math.round(8 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the inner height as the corner radius turns both ends into semicircles.
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        if (progressValue > 0) {
            // For example, an inner width of 200px at 35 percent gives a blue part 70px wide,
            // starting at the left padding.
            rect.set(left, top, left + (right - left) * progressValue / 100f, bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
