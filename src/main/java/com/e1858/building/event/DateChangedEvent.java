package com.e1858.building.event;

/**
 * The date selected in the agenda changed; month is 1-12.
 */
public class DateChangedEvent {

    public final int year;
    public final int month;
    public final int day;

    public DateChangedEvent(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

}
