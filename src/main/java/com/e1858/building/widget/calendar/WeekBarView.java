/*
 * Draws the seven weekday titles in equal-width columns, Sunday first, with Sunday and Saturday in
 * the weekend color and the rest in the plain text color. onMeasure takes the width as given and,
 * unless the height is exact, asks for 30dp, capped by an AT_MOST limit. onDraw splits the width
 * into seven cells and centers every title in its cell on one shared baseline.
 */
package com.e1858.building.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Weekday title row above the calendar; weeks start on Sunday (as in WeekView and the month view).
 */
public class WeekBarView extends View {
    private static final String[] WEEK_TITLES = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextPaint mPaint = new TextPaint();
    private int mTextColor = 0xFF666666;
    private int mWeekendColor = Color.parseColor("#FC6737");

    public WeekBarView(Context context) {
        this(context, null);
    }

    public WeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 13 times the scaled density, so the titles follow the user's font-size setting.
        mPaint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        //30dp when the height is not fixed
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int wanted = (int) (30 * getResources().getDisplayMetrics().density);
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted,
                    height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division, so any remainder is left empty at the right edge: 1000 px gives 142-px
        // cells and 6 spare pixels.
        int cellWidth = getWidth() / 7;
        // ascent is negative, so subtracting half of ascent plus descent from the middle centers
        // the glyphs vertically.
        float baseline = getHeight() / 2f - (mPaint.ascent() + mPaint.descent()) / 2f;
        for (int i = 0; i < 7; i++) {
            //Saturday and Sunday in a striking color
            mPaint.setColor(i == 0 || i == 6 ? mWeekendColor : mTextColor);
            canvas.drawText(WEEK_TITLES[i], cellWidth * i + cellWidth / 2f, baseline, mPaint);
        }
    }
}
