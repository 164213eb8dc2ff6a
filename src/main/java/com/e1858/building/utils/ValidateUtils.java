package com.e1858.building.utils;

import java.util.regex.Pattern;

/**
 * 帐号和密码的校验
 */
public class ValidateUtils {

    /**
     * 11 位手机号，1 开头，第二位 3-9
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 6-16 位，不含空白字符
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
