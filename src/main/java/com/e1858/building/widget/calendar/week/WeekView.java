/*
 * Draws one week as a single row of seven cells starting at weekStart, each with its day number,
 * an optional lunar date under it, a filled circle behind the selected day and small red dots on
 * days that have events. Cell sizes are recomputed from the view's width and height on every
 * onDraw, and days are drawn before event dots so the dots lie on top. A tap is mapped to a column
 * by its x position; that date becomes the selection, the listener is told and the view redraws.
 * Event days come from a SparseArray keyed by year * 100 + month.
 */
package com.e1858.building.widget.calendar.week;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.e1858.building.widget.calendar.WeekClickListener;

import java.util.List;

import org.threeten.bp.LocalDate;

public class WeekView extends View {
    private GestureDetector mGestureDetector;

    private TextPaint mDatePaint = new TextPaint();
    private TextPaint mLunarPaint = new TextPaint();
    private final Paint mCirclePaint = new Paint();

    /**
     * weekEnd is always weekStart plus 6 days, so the two bound one seven-day row.
     */
    private LocalDate weekStart, weekEnd;
    private LocalDate today;
    private int cellWidth, cellHeight;
    /**
     * Drawing compares only selectDay; year and month are kept for the getters.
     */
    private int selectYear, selectMonth, selectDay;
    private SparseArray<List<Integer>> eventDays;

    // The number of pixels radius from center to edge of circle
    private int mRadius;

    private int mTextColor;
    private int mTodayColor;
    private int mSelectedTextColor;
    private DisplayMetrics mMetrics;
    private float mTextSize;
    private float mLunarTextSize;
    private boolean mShowLunar = true;
    private int mSelectedColor;

    private WeekClickListener weekClickListener;
    private boolean mInitialized = true;

    public WeekView(Context context, TypedArray attrs, LocalDate startDate) {
        this(context, attrs, null, startDate);
    }

    public WeekView(Context context, TypedArray attrs, AttributeSet attrSet, LocalDate startDate) {
        this(context, attrs, attrSet, 0, startDate);
    }

    /**
     * Order matters: initFromAttrs sets the text sizes and selected color that initPaints reads,
     * and sets weekStart and weekEnd, which initSelection compares today against.
     */
    public WeekView(Context context, TypedArray attrs, AttributeSet attrSet, int defStyleAttr,
                    LocalDate startDate) {
        super(context, attrSet, defStyleAttr);
        initFromAttrs(attrs, startDate);//初始化布局
        initPaints();//初始化画笔
        initSelection();//初始化选中
        initGestures();//初始化触摸类
    }


    /**
     * ascent is negative and descent positive, so subtracting their average centers the glyph box
     * on centerY. With ascent -30 and descent 8 the baseline is centerY + 11.
     */
    private float baselineOffset(int centerY, TextPaint paint) {
        return centerY - (paint.ascent() + paint.descent()) / 2f;
    }

    /**
     * Splits the width into seven equal columns; only x matters. With a width of 700, x = 350
     * gives column 3, that is weekStart plus 3 days.
     */
    private LocalDate dateAt(int x, int y) {
        int col = x * 7 / getWidth();
        return weekStart.plusDays(col);
    }

    private void initPaints() {
        mDatePaint.setAntiAlias(true);
        mDatePaint.setTextSize(mTextSize);
        mDatePaint.setTextAlign(Paint.Align.CENTER);
        mDatePaint.setStyle(Paint.Style.FILL);
        mDatePaint.setTypeface(Typeface.DEFAULT_BOLD);

        mLunarPaint.setAntiAlias(true);
        mLunarPaint.setTextSize(mLunarTextSize);
        mLunarPaint.setTextAlign(Paint.Align.CENTER);
        mLunarPaint.setStyle(Paint.Style.FILL);

        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(mSelectedColor);
    }

    private void initFromAttrs(TypedArray attrs, LocalDate startDate) {
        // Kept in a field because onMeasure also uses its density.
        mMetrics = getResources().getDisplayMetrics();
        //选中日期文字颜色
        mSelectedTextColor = 0xFFFFFFFF;
        //日期文字颜色
        mTextColor = 0xFF000000;
        //今天的颜色
        mTodayColor = Color.parseColor("#FC6737");
        // The selected-day circle uses the same color as today's text.
        mSelectedColor = mTodayColor;
        //日期文字大小
        mTextSize = 14 * mMetrics.scaledDensity;
        //阴历文字大小
        mLunarTextSize = mTextSize * 0.6f;
        //每周开始的日子
        weekStart = startDate;
        //每周结束的日子
        weekEnd = weekStart.plusDays(6L);//终点
    }

    /**
     * All text is centered at y = half the cell height. Cell centers step by the cell width: with
     * w = 100, cell 2 is centered at x = 250.
     */
    private void drawDays(Canvas canvas) {
        TextPaint datePaint = mDatePaint; //日期笔刷
        TextPaint lunarPaint = mLunarPaint; //阴历笔刷
        int h = cellHeight;
        int w = cellWidth;
        int y = h / 2;
        float dateTextTopPadding = 0;
        float lunarTextTopPadding = 0;
        if (mShowLunar) {
            Paint.FontMetrics dateFontMetrics = datePaint.getFontMetrics();
            Paint.FontMetrics lunarFontMetrics = lunarPaint.getFontMetrics();
            float dateTextHeight = dateFontMetrics.bottom - dateFontMetrics.descent;
            float lunarTextHeight = -lunarFontMetrics.top + lunarFontMetrics.descent;
            //使绘制上下居中
            float blank = -(dateTextHeight + lunarTextHeight) / 2;
            dateTextTopPadding = blank;
            // The lunar baseline moves down by half the date text's ascent-to-descent height, so
            // the lunar line sits below the day number.
            lunarTextTopPadding = (datePaint.descent() - datePaint.ascent()) / 2;
        }

        for (int i = 0; i < 7; i++) {
            int cx = w / 2 + w * i;
            int date = weekStart.plusDays(i).getDayOfMonth();
            int color = mTextColor;
            // Only the day of month is compared with selectDay (a week holds each day number once).
            if (date == selectDay) { //选中的日子变色
                color = mSelectedTextColor;
                // The circle is drawn before the text so the day number stays readable on top of
                // it; its radius is half the smaller cell side.
                canvas.drawCircle(cx, y, mRadius, mCirclePaint);
            } else if (weekStart.plusDays(i).equals(today)) {
                color = mTodayColor;
            }
            datePaint.setColor(color);
            float baseline = baselineOffset(y, datePaint) + dateTextTopPadding;
            canvas.drawText(String.valueOf(date), cx, baseline, datePaint); //绘制当前日期

            if (mShowLunar) {
                baseline = baselineOffset(y, lunarPaint) + lunarTextTopPadding;
                // The lunar date is that of this cell's own date (toLunar carries days past the
                // end of weekStart's month into the next month).
                int[] lunarDate = LunarUtils.toLunar(weekStart.getYear(), weekStart.getMonthValue(), weekStart.getDayOfMonth() + i);
                String chineseDate = LunarUtils.format(lunarDate[0], lunarDate[1], lunarDate[2]);

                // The lunar text takes the same color as the day number above it.
                lunarPaint.setColor(color);
                canvas.drawText(chineseDate, cx, baseline, lunarPaint);
            }
        }
    }

    private void initSelection() {
        today = LocalDate.now();//当前时间
        LocalDate date; //选中时间
        // isBefore and isAfter are strict, so today counts as in this week when it equals
        // weekStart or weekEnd.
        if (today.isBefore(weekStart) || today.isAfter(weekEnd)) {
            date = weekStart; //今天不在本周时选中周的第一天
        } else {
            date = today;
        }
        selectYear = date.getYear();
        selectMonth = date.getMonthValue();
        selectDay = date.getDayOfMonth();
    }

    private void drawEvents(Canvas canvas) {
        // With no event map, or an empty one, no dots are drawn and mCirclePaint keeps its color.
        if (eventDays == null || eventDays.size() == 0)
            return;
        int h = cellHeight;
        int w = cellWidth;
        Paint paint = mCirclePaint;
        // mCirclePaint is shared with the selected-day circle, so its color is set to red here and
        // set back to mSelectedColor on every exit after this point; otherwise the next drawDays
        // would paint the selected circle red.
        paint.setColor(Color.RED);
        // offset is about 0.707 times the radius, so each dot sits up and to the right of the cell
        // center, on the selection circle's edge at 45 degrees. With a radius of 40 the offset is
        // about 28.3 pixels.
        float offset = (float) (Math.sin(Math.toRadians(45.0)) * mRadius);
        float cy = h / 2 - offset;
        int startDay = weekStart.getDayOfMonth();
        int endDay = weekEnd.getDayOfMonth();
        int startMonth = weekStart.getMonthValue();
        int endMonth = weekEnd.getMonthValue();

		/*
         * 只需要处理能看得到的事件小红点   所以只需要处理本周出现的，
		 * 也就是startDay(weekStart)和endDay(weekEnd)之间的，  还未画的就不管了
		 */
        if (startMonth == endMonth) {
            // The whole week is in one month, so only that month's list is read. A missing list
            // means no dots, and the paint color is restored before returning.
            List<Integer> integers = eventDays.get(weekStart.getYear() * 100 + startMonth);
            if (integers == null) {
                paint.setColor(mSelectedColor);
                return;
            }
            for (Integer day : integers) {
                if (day >= startDay && day <= endDay) {
                    // The column is the day minus the week's first day: with startDay 10, day 13
                    // lands in column 3. The dot radius is a fixed 6 pixels.
                    float cx = w * (day - startDay) + w / 2 + offset;
                    canvas.drawCircle(cx, cy, (float) (6), paint);
                }
            }
        } else {
            // The week spans two months, which may also be in two years (December into January),
            // so each end builds its own key.
            List<Integer> startDays = eventDays.get(weekStart.getYear() * 100 + startMonth);
            List<Integer> endDays = eventDays.get(weekEnd.getYear() * 100 + endMonth);
            if (startDays != null) {
                for (Integer day : startDays) {
                    // Only start-month days from startDay on are in this week. With a week
                    // starting on 29 January, days 29, 30 and 31 fall in columns 0, 1 and 2.
                    if (day >= startDay) {
                        float cx = w * (day - startDay) + w / 2 + offset;
                        canvas.drawCircle(cx, cy, (float) (6), paint);
                    }
                }
            }
            if (endDays != null) {
                for (Integer day : endDays) {
                    if (day <= endDay) {
                        // End-month days count back from column 6. With weekEnd on 4 February, day
                        // 1 lands in column 1 + (6 - 4) = 3.
                        float cx = w * (day + (6 - endDay)) + w / 2 + offset;
                        canvas.drawCircle(cx, cy, 6, paint);
                    }
                }
            }
        }
        paint.setColor(mSelectedColor);
    }

    private void initGestures() {
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // The tap coordinates are rounded to the nearest pixel before the column is worked
                // out.
                int x0 = (int) (event.getX() + 0.5f);
                int y0 = (int) (event.getY() + 0.5f);
                LocalDate date = dateAt(x0, y0);
                onDateSelected(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
                return true;
            }
        });
    }

    /**
     * Each cell gets a seventh of the width and the full height. With 700 by 80 pixels, cells are
     * 100 wide and the radius is 40.
     */
    private void updateSize() {
        cellWidth = getWidth() / 7;
        cellHeight = getHeight();
        mRadius = Math.min(cellWidth, cellHeight) / 2;
    }

    /**
     * Only stores the date; callers must invalidate for the change to show, as onDateSelected
     * does.
     */
    public void setSelectDate(int selectYear, int selectMonth, int selectDay) {
        this.selectYear = selectYear;
        this.selectMonth = selectMonth;
        this.selectDay = selectDay;
    }

    /**
     * The listener hears the new date before this view stores it and redraws.
     */
    public void onDateSelected(int year, int month, int day) {
        if (weekClickListener != null) {
            weekClickListener.onDateSelected(year, month, day);
        }
        setSelectDate(year, month, day);
        invalidate();
    }

    public int getSelectDay() {
        return selectDay;
    }

    public int getSelectMonth() {
        return selectMonth;
    }

    public int getSelectYear() {
        return selectYear;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateSize(); //更新绘制尺寸
        drawDays(canvas); //绘制自己的内容
        drawEvents(canvas); //绘制小红点
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // EXACTLY and UNSPECIFIED modes take the spec size unchanged; only AT_MOST is capped
        // below.
        int width = widthSize;
        int height = heightSize;
        //AT_MOST时高度取200dp(不超过上限)
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(heightSize, (int) (mMetrics.density * 200));
        }
        //AT_MOST时宽度取300dp(不超过上限)
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(widthSize, (int) (mMetrics.density * 300));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touch input goes through the gesture detector, so taps are handled only in
        // onSingleTapUp.
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * The map is kept by reference, so later changes to it show at the next draw; invalidate
     * redraws now.
     */
    public void setEventDays(SparseArray<List<Integer>> eventDays) {
        this.eventDays = eventDays;
        this.invalidate();
    }

    public void setOnWeekClickListener(WeekClickListener listener) {
        weekClickListener = listener;
    }
}
