package com.e1858.building.widget.calendar.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.e1858.building.widget.calendar.CalendarSelectListener;
import com.e1858.building.widget.calendar.month.MonthCalendarView;
import com.e1858.building.widget.calendar.week.WeekCalendarView;

import java.util.List;

import org.threeten.bp.LocalDate;

/**
 * Agenda calendar: the month calendar (monthCalendar) on top; while it is hidden, the week calendar
 * shows (one row, swiped sideways to change the week). Swipe up on the calendar to fold it to the
 * week calendar, down to unfold the month calendar. Both keep one selected date; tapping a day
 * calls onDateClick, a month/week change onPageChange. This class creates its child views itself;
 * layout files need not declare them.
 */
public class ScheduleLayout extends LinearLayout {
    /** Month calendar. GONE shows the week calendar, VISIBLE hides it */
    public MonthCalendarView monthCalendar;
    private WeekCalendarView weekCalendar;
    private CalendarSelectListener mListener;
    private GestureDetector mGestureDetector;

    public ScheduleLayout(Context context) {
        this(context, null);
    }

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        weekCalendar = new WeekCalendarView(context);
        weekCalendar.setVisibility(GONE);
        weekCalendar.setOnCalendarSelectListener(new CalendarSelectListener() {
            @Override
            public void onDateClick(int year, int month, int day) {
                monthCalendar.setSelectDate(year, month, day);
                if (mListener != null) {
                    mListener.onDateClick(year, month, day);
                }
            }

            @Override
            public void onPageChange(int year, int month, int day) {
                monthCalendar.setSelectDate(year, month, day);
                if (mListener != null) {
                    mListener.onPageChange(year, month, day);
                }
            }
        });

        monthCalendar = new MonthCalendarView(context) {
            @Override
            public void setVisibility(int visibility) {
                super.setVisibility(visibility);
                //Only one of the month and week calendars shows
                weekCalendar.setVisibility(visibility == VISIBLE ? GONE : VISIBLE);
            }
        };
        monthCalendar.setOnCalendarSelectListener(new CalendarSelectListener() {
            @Override
            public void onDateClick(int year, int month, int day) {
                weekCalendar.showDate(year, month, day);
                if (mListener != null) {
                    mListener.onDateClick(year, month, day);
                }
            }

            @Override
            public void onPageChange(int year, int month, int day) {
                weekCalendar.showDate(year, month, day);
                if (mListener != null) {
                    mListener.onPageChange(year, month, day);
                }
            }
        });

        addView(monthCalendar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(weekCalendar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityY) <= Math.abs(velocityX)) {
                    return false;
                }
                if (velocityY < 0 && monthCalendar.getVisibility() == VISIBLE) {
                    monthCalendar.setVisibility(GONE); //Swipe up: fold into the week calendar
                } else if (velocityY > 0 && monthCalendar.getVisibility() != VISIBLE) {
                    monthCalendar.setVisibility(VISIBLE); //Swipe down: unfold the month calendar
                }
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //Only watch the gestures without intercepting: taps and sideways swipes still go to the
        //month/week calendar
        mGestureDetector.onTouchEvent(ev);
        return false;
    }

    public void setOnCalendarClickListener(CalendarSelectListener listener) {
        mListener = listener;
    }

    /**
     * Back to today: both calendars select today, and onPageChange is called (with today)
     */
    public void resetToToday() {
        LocalDate today = LocalDate.now();
        monthCalendar.setSelectDate(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        weekCalendar.showDate(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        if (mListener != null) {
            mListener.onPageChange(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        }
    }

    /**
     * Marks the days with events of a month (1-12) of a year (red dots)
     */
    public void setEventDates(int year, int month, List<Integer> days) {
        monthCalendar.setEventDays(year, month, days);
        weekCalendar.setEventDays(year, month, days);
    }
}
