package com.e1858.building.data.bean;

import java.io.Serializable;

/**
 * The date selected in the agenda (year, month, day), stored as JSON in time_cache
 */
public class TimePO implements Serializable {

    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
