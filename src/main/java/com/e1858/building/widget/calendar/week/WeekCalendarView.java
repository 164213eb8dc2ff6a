package com.e1858.building.widget.calendar.week;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.e1858.building.widget.calendar.CalendarSelectListener;
import com.e1858.building.widget.calendar.WeekClickListener;

import java.util.List;

import org.threeten.bp.LocalDate;

/**
 * Week calendar: one WeekView per page (Sunday to Saturday), swiped sideways to change the week.
 * A tap on a day calls onDateClick; a change of week calls onPageChange (the date selected on the
 * new page).
 */
public class WeekCalendarView extends ViewPager implements WeekClickListener {
    private WeekAdapter mWeekAdapter;
    private CalendarSelectListener mListener;
    /** Same base as WeekAdapter: Sunday of today's week, the first day of page pageCount / 2 */
    private LocalDate mBaseWeekStart;
    private int mSelectYear, mSelectMonth, mSelectDay;
    /** No onPageChange callback when the code changes the page */
    private boolean mSyncing;

    public WeekCalendarView(Context context) {
        this(context, null);
    }

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LocalDate today = LocalDate.now();
        mBaseWeekStart = today.plusDays(-today.getDayOfWeek().getValue() % 7);
        mSelectYear = today.getYear();
        mSelectMonth = today.getMonthValue();
        mSelectDay = today.getDayOfMonth();
        //WeekView reads no attributes, so no TypedArray is passed
        mWeekAdapter = new WeekAdapter(context, null, this);
        setAdapter(mWeekAdapter);
        setCurrentItem(mWeekAdapter.getPageCount() / 2, false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!mSyncing) {
                    onWeekPageSelected(position);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //56dp when the height is not fixed
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            int height = (int) (56 * getResources().getDisplayMetrics().density);
            if (mode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private LocalDate weekStartOf(int position) {
        return mBaseWeekStart.plusWeeks(position - mWeekAdapter.getPageCount() / 2);
    }

    private int positionOf(LocalDate date) {
        LocalDate weekStart = date.plusDays(-date.getDayOfWeek().getValue() % 7);
        long weeks = (weekStart.toEpochDay() - mBaseWeekStart.toEpochDay()) / 7;
        long position = mWeekAdapter.getPageCount() / 2 + weeks;
        return (int) Math.max(0, Math.min(mWeekAdapter.getPageCount() - 1, position));
    }

    private boolean isSelectionIn(int position) {
        LocalDate weekStart = weekStartOf(position);
        LocalDate selected = LocalDate.of(mSelectYear, mSelectMonth, mSelectDay);
        return !selected.isBefore(weekStart) && !selected.isAfter(weekStart.plusDays(6));
    }

    private void onWeekPageSelected(int position) {
        WeekView weekView = mWeekAdapter.getWeekViews().get(position);
        if (weekView != null) {
            mSelectYear = weekView.getSelectYear();
            mSelectMonth = weekView.getSelectMonth();
            mSelectDay = weekView.getSelectDay();
        } else {
            //As in WeekView: today when today is in this week, otherwise the week's first day
            LocalDate weekStart = weekStartOf(position);
            LocalDate today = LocalDate.now();
            LocalDate date = today.isBefore(weekStart) || today.isAfter(weekStart.plusDays(6)) ? weekStart : today;
            mSelectYear = date.getYear();
            mSelectMonth = date.getMonthValue();
            mSelectDay = date.getDayOfMonth();
        }
        if (mListener != null) {
            mListener.onPageChange(mSelectYear, mSelectMonth, mSelectDay);
        }
    }

    /**
     * When a newly created week page contains the selected date, hands the selected date to it
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof WeekView && isSelectionIn(child.getId())) {
            ((WeekView) child).setSelectDate(mSelectYear, mSelectMonth, mSelectDay);
            child.invalidate();
        }
    }

    /**
     * A day was tapped in the week view
     */
    @Override
    public void onDateSelected(int year, int month, int day) {
        mSelectYear = year;
        mSelectMonth = month;
        mSelectDay = day;
        if (mListener != null) {
            mListener.onDateClick(year, month, day);
        }
    }

    /**
     * Jumps to the week of a day and selects it, without callback
     */
    public void showDate(int year, int month, int day) {
        mSelectYear = year;
        mSelectMonth = month;
        mSelectDay = day;
        int position = positionOf(LocalDate.of(year, month, day));
        mSyncing = true;
        setCurrentItem(position, false);
        mSyncing = false;
        WeekView weekView = mWeekAdapter.getWeekViews().get(position);
        if (weekView != null && isSelectionIn(position)) {
            weekView.setSelectDate(year, month, day);
            weekView.invalidate();
        }
    }

    /**
     * Sets the days with events of a month (1-12) of a year, shown as red dots
     */
    public void setEventDays(int year, int month, List<Integer> days) {
        mWeekAdapter.setEventDays(year, month, days);
        for (int i = 0; i < mWeekAdapter.getWeekViews().size(); i++) {
            mWeekAdapter.getWeekViews().valueAt(i).invalidate();
        }
    }

    public void setOnCalendarSelectListener(CalendarSelectListener listener) {
        mListener = listener;
    }
}
