package com.e1858.building.widget.calendar;

/**
 * 日历选择回调. month 为 1-12.
 */
public interface CalendarSelectListener {
    /**
     * 点击了日历上的某一天
     */
    void onDateClick(int year, int month, int day);

    /**
     * 日历翻页 (换月或换周) 后, 新一页选中的日期
     */
    void onPageChange(int year, int month, int day);
}
