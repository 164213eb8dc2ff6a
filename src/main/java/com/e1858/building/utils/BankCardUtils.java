package com.e1858.building.utils;

import android.content.Context;
import android.text.TextUtils;

import io.github.valvanex.mylibrary.utils.BankColorUtils;

import java.util.Locale;

/**
 * Helpers for showing bank cards
 */
public class BankCardUtils {

    /**
     * Server address, as in di2/NetworkModule: the system property mjmh.server, by default the
     * address in the code
     */
    private static final String SERVER = System.getProperty("mjmh.server", "https://api.backend.example:8445/");

    private BankCardUtils() {
    }

    /**
     * The last 4 digits of the card number (the whole number when it has fewer than 4)
     */
    public static String getTailNumber(String cardNumber) {
        if (cardNumber == null) {
            return "";
        }
        String number = cardNumber.replace(" ", "");
        return number.length() <= 4 ? number : number.substring(number.length() - 4);
    }

    /**
     * CCB contract status: -1 not signed, 0 signing, 1 signed
     */
    public static String getSignStatusName(int signStatus) {
        switch (signStatus) {
            case -1:
                return "未签约";
            case 0:
                return "签约中";
            case 1:
                return "已签约";
            default:
                return "未知";
        }
    }

    /**
     * URL of the bank's icon (stored on the server by bank code); null when the bank code is empty
     * (the default icon shows)
     */
    public static String getBankLogoUrl(String bankMark) {
        if (TextUtils.isEmpty(bankMark) || "null".equals(bankMark)) {
            return null;
        }
        String base = SERVER.endsWith("/") ? SERVER : SERVER + "/";
        return base + "images/bank/" + bankMark.trim().toUpperCase(Locale.US) + ".png";
    }

    /**
     * Bank card background: the color resource of the bank code (fit for setBackgroundResource)
     */
    public static int getCardBackgroundRes(Context context, String bankMark) {
        return BankColorUtils.getColorRes(context, bankMark);
    }
}
