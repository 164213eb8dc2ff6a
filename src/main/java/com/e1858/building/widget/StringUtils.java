package com.e1858.building.widget;

/**
 * String emptiness check.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null or length 0 (a string of spaces only is not empty).
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }
}
