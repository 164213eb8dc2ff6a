package com.e1858.building.widget.calendar;

/**
 * Callback of a tap on a day in the week view. month is 1-12.
 */
public interface WeekClickListener {
    void onDateSelected(int year, int month, int day);
}
