/*
 * Supplies a ViewPager with 220 week pages, each a WeekView built on first request and cached by
 * position in weekViews until the pager destroys it. Page 110 shows the week that holds today,
 * counted from its Sunday; lower positions are earlier weeks and higher ones later weeks. One
 * event-day map is shared by the adapter and every page it builds.
 */
package com.e1858.building.widget.calendar.week;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.threeten.bp.LocalDate;

/**
 * ================================================
 * 日历的核心
 * ================================================
 */
public class WeekAdapter extends PagerAdapter {
    private Context context;
    private TypedArray attrs;
    private WeekCalendarView calendarView;
    private SparseArray<WeekView> weekViews;
    /**
     * Fixed page count. Half of it (110) is the page for the current week, so positions 0 to 219
     * reach 110 weeks back and 109 weeks forward.
     */
    private int pageCount = 220;
    private LocalDate calendar;
    private SparseArray<List<Integer>> eventDays = new SparseArray<>();

    public WeekAdapter(Context context, TypedArray typedArray, WeekCalendarView
            weekCalendarView) {
        this.context = context;
        this.attrs = typedArray;
        this.calendarView = weekCalendarView;
        weekViews = new SparseArray<>();
        initCalendar();
    }

    private void initCalendar() {
        calendar = LocalDate.now();//当前日期
        // getValue() runs from 1 for Monday to 7 for Sunday, and % 7 turns Sunday into 0. On a
        // Wednesday (3) the date moves back 3 days to Sunday; on a Sunday it stays put.
        calendar = calendar.plusDays(-calendar.getDayOfWeek().getValue() % 7);//当前日期所在周的第一天
    }

    public SparseArray<WeekView> getWeekViews() {
        return weekViews;
    }

    public WeekView createWeekView(int position) {
        // The offset passed to plusWeeks() is position minus 110: position 108 gives -2, and position 112
        // gives 2.
        LocalDate mDate = calendar.plusWeeks((long) (position - pageCount / 2)); //position等于中间的那个加上减去的距离
        WeekView weekView = new WeekView(context, attrs, mDate); //创建界面
        weekView.setId(position); //设置唯一标记
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        weekView.setLayoutParams(params);
        weekView.setOnWeekClickListener(calendarView);
        weekView.invalidate(); //刷新绘制

        // The cache lets instantiateItem reuse this page and lets getWeekViews reach it while the
        // pager keeps it alive.
        weekViews.put(position, weekView); //添加进集合中 positon是一个唯一的标记
        return weekView;
    }

    public void setEventDays(int year, int month, List<Integer> realEventDays) {
        // Every WeekView holds this same SparseArray object, so pages already built see this put
        // at their next draw. The key is year * 100 + month, so each year's month has its own days.
        eventDays.put(year * 100 + month, realEventDays);
        this.notifyDataSetChanged();
    }

    public int getPageCount() {
        return pageCount;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object); //移除
        // Dropping the cache entry means a revisited position gets a new WeekView, with its
        // selection reset by initSelection.
        weekViews.remove(position); //缓存移除
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Builds the page only when no cached view exists, so a position is never created twice
        // while alive.
        if (weekViews.get(position) == null) {
            createWeekView(position);
        }
        WeekView weekView = weekViews.get(position);
        // Every page is handed the same map object, and WeekView.setEventDays also invalidates, so
        // the page redraws with current event data.
        weekView.setEventDays(eventDays);
        container.addView(weekView);
        return weekViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) { //判断子view和object是否一样
        return view == object;
    }
}
