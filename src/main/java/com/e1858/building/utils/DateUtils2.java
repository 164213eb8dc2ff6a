package com.e1858.building.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化：按天比较日期时使用（"yyyy-MM-dd"）。
 */
public class DateUtils2 {

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private DateUtils2() {
    }

    public static String formatDate(Date date) {
        // SimpleDateFormat 不是线程安全的，每次新建
        return new SimpleDateFormat(DAY_PATTERN, Locale.CHINA).format(date);
    }

    public static String formatDate(long millis) {
        return formatDate(new Date(millis));
    }
}
