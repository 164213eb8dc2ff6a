package com.e1858.building.utils;

import android.content.Context;
import android.text.TextUtils;

import io.github.valvanex.mylibrary.utils.BankColorUtils;

import java.util.Locale;

/**
 * 银行卡显示用的工具
 */
public class BankCardUtils {

    /**
     * 服务器地址，与 di2/NetworkModule 相同：系统属性 mjmh.server，缺省为代码中的地址
     */
    private static final String SERVER = System.getProperty("mjmh.server", "https://api.backend.example:8445/");

    private BankCardUtils() {
    }

    /**
     * 卡号后 4 位（不足 4 位时返回整个卡号）
     */
    public static String getTailNumber(String cardNumber) {
        if (cardNumber == null) {
            return "";
        }
        String number = cardNumber.replace(" ", "");
        return number.length() <= 4 ? number : number.substring(number.length() - 4);
    }

    /**
     * 建行签约状态：-1 未签约，0 签约中，1 已签约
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
     * 银行图标地址（服务器上按银行代码存放），银行代码为空时返回 null（显示默认图标）
     */
    public static String getBankLogoUrl(String bankMark) {
        if (TextUtils.isEmpty(bankMark) || "null".equals(bankMark)) {
            return null;
        }
        String base = SERVER.endsWith("/") ? SERVER : SERVER + "/";
        return base + "images/bank/" + bankMark.trim().toUpperCase(Locale.US) + ".png";
    }

    /**
     * 银行卡背景：按银行代码取颜色资源（setBackgroundResource 可直接使用）
     */
    public static int getCardBackgroundRes(Context context, String bankMark) {
        return BankColorUtils.getColorRes(context, bankMark);
    }
}
