package io.github.valvanex.mylibrary.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Bank card background color: the color resource id for the bank code (the caller then gets the
 * color with ContextCompat.getColor). Uses system color resources, not the app's own.
 */
public final class BankColorUtils {

    private static final Map<String, Integer> COLORS = new HashMap<>();

    static {
        int red = android.R.color.holo_red_dark;
        int blue = android.R.color.holo_blue_dark;
        int green = android.R.color.holo_green_dark;
        COLORS.put("ICBC", red);    // 工商银行
        COLORS.put("BOC", red);     // 中国银行
        COLORS.put("CMB", red);     // 招商银行
        COLORS.put("CITIC", red);   // 中信银行
        COLORS.put("CCB", blue);    // 建设银行
        COLORS.put("COMM", blue);   // 交通银行
        COLORS.put("BOCOM", blue);  // 交通银行
        COLORS.put("SPDB", blue);   // 浦发银行
        COLORS.put("ABC", green);   // 农业银行
        COLORS.put("PSBC", green);  // 邮储银行
        COLORS.put("CMBC", green);  // 民生银行
        COLORS.put("CEB", android.R.color.holo_purple);       // 光大银行
        COLORS.put("CIB", android.R.color.holo_orange_dark);  // 兴业银行
    }

    private BankColorUtils() {
    }

    /**
     * Gray for an unknown or empty bank code.
     */
    public static int getColorRes(Context context, String bankMark) {
        Integer res = bankMark == null ? null : COLORS.get(bankMark.trim().toUpperCase(Locale.US));
        return res != null ? res : android.R.color.darker_gray;
    }
}
