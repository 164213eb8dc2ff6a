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
 * 日程日历: 上面是月日历 (monthCalendar), 月日历隐藏时显示周日历 (一行, 可左右滑动换周).
 * 在日历上向上滑动收起为周日历, 向下滑动展开为月日历.
 * 两者的选中日期保持一致; 点击某天回调 onDateClick, 换月/换周回调 onPageChange.
 * 子控件由本类自己创建, 布局文件中不需要写子控件.
 */
public class ScheduleLayout extends LinearLayout {
    /** 月日历. 设为 GONE 时显示周日历, 设为 VISIBLE 时隐藏周日历 */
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
                //月日历和周日历只显示一个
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
                    monthCalendar.setVisibility(GONE); //向上滑: 收起为周日历
                } else if (velocityY > 0 && monthCalendar.getVisibility() != VISIBLE) {
                    monthCalendar.setVisibility(VISIBLE); //向下滑: 展开为月日历
                }
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //只观察手势, 不拦截, 点击和左右滑动仍交给月/周日历
        mGestureDetector.onTouchEvent(ev);
        return false;
    }

    public void setOnCalendarClickListener(CalendarSelectListener listener) {
        mListener = listener;
    }

    /**
     * 回到今天: 月/周日历都选中今天, 并回调 onPageChange (今天)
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
     * 标记某月 (1-12) 有事件的日子 (小红点)
     */
    public void setEventDates(int month, List<Integer> days) {
        monthCalendar.setEventDays(month, days);
        weekCalendar.setEventDays(month, days);
    }
}
