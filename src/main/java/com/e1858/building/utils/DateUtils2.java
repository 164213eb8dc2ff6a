package com.e1858.building.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting: used when comparing dates by day ("yyyy-MM-dd").
 */
public class DateUtils2 {

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private DateUtils2() {
    }

    public static String formatDate(Date date) {
        // SimpleDateFormat is not thread-safe, so a new one each time
        return new SimpleDateFormat(DAY_PATTERN, Locale.CHINA).format(date);
    }

    public static String formatDate(long millis) {
        return formatDate(new Date(millis));
    }
}
