package com.e1858.building.utils;

import java.util.regex.Pattern;

/**
 * Checks of accounts and passwords
 */
public class ValidateUtils {

    /**
     * 11-digit mobile, starting with 1, the second digit 3-9
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 6-16 characters, without whitespace
     */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");

    private ValidateUtils() {
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
