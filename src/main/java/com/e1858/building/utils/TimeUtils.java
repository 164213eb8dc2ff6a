package com.e1858.building.utils;

/**
 * Time checks
 */
public class TimeUtils {

    private static final long ONE_DAY_MILLIS = 24L * 60 * 60 * 1000;

    private TimeUtils() {
    }

    /**
     * The two points in time (milliseconds) are less than 24 hours apart, i.e. "within a day"
     */
    public static boolean isWithinOneDay(long time, long now) {
        return Math.abs(now - time) < ONE_DAY_MILLIS;
    }
}
