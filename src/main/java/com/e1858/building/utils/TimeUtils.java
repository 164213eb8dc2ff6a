package com.e1858.building.utils;

/**
 * 时间判断
 */
public class TimeUtils {

    private static final long ONE_DAY_MILLIS = 24L * 60 * 60 * 1000;

    private TimeUtils() {
    }

    /**
     * 两个时间点（毫秒）相差不到 24 小时，即"一天内"
     */
    public static boolean isWithinOneDay(long time, long now) {
        return Math.abs(now - time) < ONE_DAY_MILLIS;
    }
}
