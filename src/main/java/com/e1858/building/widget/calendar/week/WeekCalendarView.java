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
 * 周日历: 每页一个 WeekView (周日到周六), 左右滑动换周.
 * 点击某天回调 onDateClick, 换周后回调 onPageChange (新一页选中的日期).
 */
public class WeekCalendarView extends ViewPager implements WeekClickListener {
    private WeekAdapter mWeekAdapter;
    private CalendarSelectListener mListener;
    /** 与 WeekAdapter 相同的基准: 今天所在周的周日, 即第 pageCount / 2 页的第一天 */
    private LocalDate mBaseWeekStart;
    private int mSelectYear, mSelectMonth, mSelectDay;
    /** 代码跳页时不回调 onPageChange */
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
        //WeekView 不读取任何属性, 所以不传 TypedArray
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
        //非固定高度时取56dp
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
            //与 WeekView 相同: 今天在本周时选中今天, 否则选中周的第一天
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
     * 新建的周页面如果包含选中日期, 就把选中日期交给它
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
     * 周视图中点击了某一天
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
     * 跳到某天所在的周并选中它, 不回调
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
     * 设置某月 (1-12) 有事件的日子, 显示小红点
     */
    public void setEventDays(int month, List<Integer> days) {
        mWeekAdapter.setEventDays(month, days);
        for (int i = 0; i < mWeekAdapter.getWeekViews().size(); i++) {
            mWeekAdapter.getWeekViews().valueAt(i).invalidate();
        }
    }

    public void setOnCalendarSelectListener(CalendarSelectListener listener) {
        mListener = listener;
    }
}
