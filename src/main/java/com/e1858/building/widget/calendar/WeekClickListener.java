package com.e1858.building.widget.calendar;

/**
 * 周视图中点击某一天的回调. month 为 1-12.
 */
public interface WeekClickListener {
    void onDateSelected(int year, int month, int day);
}
