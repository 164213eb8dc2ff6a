/*
 * Draws one month as a 6 x 7 grid with Sunday first, where each day shows its number, the lunar
 * text from LunarUtils, a filled circle when selected or the today color when it is today, and a
 * red dot when it is among that month's event days. Every touch goes through a GestureDetector: a
 * tap maps the point to a day through dayAt and selects it, while a mostly horizontal fling moves
 * one month through changeMonth. setSelectDate sets the selection and the shown month together, so
 * the shown month follows the selected date.
 */
package com.e1858.building.widget.calendar.month;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.e1858.building.widget.calendar.CalendarSelectListener;
import com.e1858.building.widget.calendar.week.LunarUtils;

import java.util.List;

import org.threeten.bp.LocalDate;

/**
 * Month calendar: a grid of 6 rows x 7 columns (Sunday to Saturday) of dates, showing the lunar
 * dates and red event dots. Tapping a day selects it and calls onDateClick; a horizontal swipe
 * changes the month and calls onPageChange (the date selected in the new month: today when today is
 * in that month, otherwise the 1st).
 */
public class MonthCalendarView extends View {
    private static final int ROWS = 6;

    private final TextPaint mDatePaint = new TextPaint();
    private final TextPaint mLunarPaint = new TextPaint();
    private final Paint mCirclePaint = new Paint();
    private final Paint mEventPaint = new Paint();
    private GestureDetector mGestureDetector;

    /** The year and month shown */
    private int mYear, mMonth;
    private int mSelectYear, mSelectMonth, mSelectDay;
    /** The days with events, by month (1-12) */
    private final SparseArray<List<Integer>> mEventDays = new SparseArray<>();
    private CalendarSelectListener mListener;

    private int mTextColor = 0xFF000000;
    private int mSelectedTextColor = 0xFFFFFFFF;
    private int mTodayColor = Color.parseColor("#FC6737");
    /**
     * Pixels per dp, used for the 48dp rows and the 3dp event dot.
     */
    private float mDensity;

    public MonthCalendarView(Context context) {
        this(context, null);
    }

    public MonthCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        float textSize = 14 * getResources().getDisplayMetrics().scaledDensity;
        mDatePaint.setAntiAlias(true);
        mDatePaint.setTextSize(textSize);
        mDatePaint.setTextAlign(Paint.Align.CENTER);
        mDatePaint.setTypeface(Typeface.DEFAULT_BOLD);
        mLunarPaint.setAntiAlias(true);
        mLunarPaint.setTextSize(textSize * 0.6f);
        mLunarPaint.setTextAlign(Paint.Align.CENTER);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(mTodayColor);
        mEventPaint.setAntiAlias(true);
        mEventPaint.setStyle(Paint.Style.FILL);
        mEventPaint.setColor(Color.RED);

        // Selecting today here makes the first draw show the current month.
        LocalDate today = LocalDate.now();
        setSelectDate(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        initGestures();
    }

    private void initGestures() {
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture; otherwise the detector sees no later events
                // and neither taps nor flings fire.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int day = dayAt(e.getX(), e.getY());
                if (day > 0) {
                    setSelectDate(mYear, mMonth, day);
                    if (mListener != null) {
                        mListener.onDateClick(mYear, mMonth, day);
                    }
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                //A horizontal swipe changes the month: left to the next month, right to the
                //previous one
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    // A negative velocityX means the finger moved left, which goes to the next
                    // month.
                    changeMonth(velocityX < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
    }

    private LocalDate firstOfMonth() {
        return LocalDate.of(mYear, mMonth, 1);
    }

    /** The column of the 1st, 0 = Sunday */
    private int firstColumn() {
        // DayOfWeek values run from Monday = 1 to Sunday = 7, so % 7 maps Sunday to 0 and Saturday
        // to 6; a 1st on a Wednesday gives 3.
        return firstOfMonth().getDayOfWeek().getValue() % 7;
    }

    /** The day tapped; 0 for a blank cell */
    private int dayAt(float x, float y) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return 0;
        }
        // Column and row come from the touch position's share of the width and height, clamped so
        // an edge touch stays inside the grid.
        int col = Math.min(6, Math.max(0, (int) (x * 7 / getWidth())));
        int row = Math.min(ROWS - 1, Math.max(0, (int) (y * ROWS / getHeight())));
        // With the 1st in column 3, a tap at row 1, column 2 gives 7 + 2 - 3 + 1 = 7; cells before
        // the 1st or after the last day fall outside 1..length and give 0.
        int day = row * 7 + col - firstColumn() + 1;
        return day >= 1 && day <= firstOfMonth().lengthOfMonth() ? day : 0;
    }

    private void changeMonth(int months) {
        // plusMonths rolls the year, so December + 1 gives January of the next year.
        LocalDate first = firstOfMonth().plusMonths(months);
        LocalDate today = LocalDate.now();
        // Only the year and month are compared, so a month containing today selects today and
        // every other month selects its 1st.
        LocalDate date = today.getYear() == first.getYear() && today.getMonthValue() == first.getMonthValue()
                ? today : first;
        setSelectDate(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
        if (mListener != null) {
            mListener.onPageChange(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
        }
    }

    /**
     * Selects a day and shows its month, without callback
     */
    public void setSelectDate(int year, int month, int day) {
        mSelectYear = year;
        mSelectMonth = month;
        mSelectDay = day;
        mYear = year;
        mMonth = month;
        invalidate();
    }

    /**
     * Sets the days with events of a month (1-12) of a year
     */
    public void setEventDays(int year, int month, List<Integer> days) {
        // The key packs year and month, e.g. 2024 and 3 give 202403; a later call for the same
        // month replaces the list.
        mEventDays.put(year * 100 + month, days);
        invalidate();
    }

    public void setOnCalendarSelectListener(CalendarSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        //48dp per row when the height is not fixed
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Six rows of 48dp; at density 2 this asks for 576 px.
            int wanted = (int) (ROWS * 48 * mDensity);
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted,
                    height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cellWidth = getWidth() / 7;
        int cellHeight = getHeight() / ROWS;
        // The selection circle's radius is half the smaller cell side, so it fits inside the cell.
        float radius = Math.min(cellWidth, cellHeight) / 2f;
        // At 0.7 of the radius the event dot sits up and to the right of the center, near the
        // circle's edge.
        float dotOffset = radius * 0.7f;
        float dotRadius = 3 * mDensity;
        LocalDate today = LocalDate.now();
        int firstColumn = firstColumn();
        int days = firstOfMonth().lengthOfMonth();
        // Null when no event days were set for the shown month, in which case no dots are drawn.
        List<Integer> eventDays = mEventDays.get(mYear * 100 + mMonth);

        //The date and lunar rows are centered vertically as a whole
        float dateHeight = mDatePaint.descent() - mDatePaint.ascent();
        float lunarHeight = mLunarPaint.descent() - mLunarPaint.ascent();
        // top is the offset from the cell center to the top of the date-plus-lunar block; each
        // baseline is that top minus its paint's ascent, with the lunar line one date height
        // lower.
        float top = -(dateHeight + lunarHeight) / 2f;

        for (int day = 1; day <= days; day++) {
            // Grid position counted from the first cell; the largest index is 6 + 31 - 1 = 36,
            // which is row 5, so six rows always fit.
            int index = firstColumn + day - 1;
            float cx = cellWidth * (index % 7) + cellWidth / 2f;
            float cy = cellHeight * (index / 7) + cellHeight / 2f;
            int color = mTextColor;
            // The selected day is checked first, so when today is selected it gets the circle and
            // the selected text color rather than the today color.
            if (mYear == mSelectYear && mMonth == mSelectMonth && day == mSelectDay) { //选中的日子
                color = mSelectedTextColor;
                canvas.drawCircle(cx, cy, radius, mCirclePaint);
            } else if (mYear == today.getYear() && mMonth == today.getMonthValue()
                    && day == today.getDayOfMonth()) { //今天
                color = mTodayColor;
            }
            mDatePaint.setColor(color);
            canvas.drawText(String.valueOf(day), cx, cy + top - mDatePaint.ascent(), mDatePaint);

            // toLunar returns zeros outside its table's years, and format then gives an empty
            // string, so no lunar text is drawn.
            int[] lunar = LunarUtils.toLunar(mYear, mMonth, day);
            mLunarPaint.setColor(color);
            canvas.drawText(LunarUtils.format(lunar[0], lunar[1], lunar[2]), cx,
                    cy + top + dateHeight - mLunarPaint.ascent(), mLunarPaint);

            if (eventDays != null && eventDays.contains(day)) { //有事件的小红点
                canvas.drawCircle(cx + dotOffset, cy - dotOffset, dotRadius, mEventPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is returned directly; since onDown returns true, the view keeps
        // receiving the whole gesture.
        return mGestureDetector.onTouchEvent(event);
    }
}
