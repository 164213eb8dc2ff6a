package com.e1858.building.widget.calendar;

/**
 * Calendar selection callbacks. month is 1-12.
 */
public interface CalendarSelectListener {
    /**
     * A day on the calendar was tapped
     */
    void onDateClick(int year, int month, int day);

    /**
     * After the calendar turned a page (month or week), the date selected on the new page
     */
    void onPageChange(int year, int month, int day);
}
