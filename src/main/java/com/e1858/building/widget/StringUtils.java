package com.e1858.building.widget;

/**
 * 字符串判空工具。
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * null 或长度为 0 时为 true（只含空格的字符串不算空）。
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }
}
