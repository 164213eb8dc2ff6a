package com.e1858.building.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 文本解析和显示
 */
public class TextViewUtils {

    private TextViewUtils() {
    }

    /**
     * 解析失败（null、空串、非数字）返回 0
     */
    public static double safeParseDouble(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 解析失败返回 0
     */
    public static int safeParseInt(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 显示 text，其中每处出现的 keyword 用 color 着色（搜索结果高亮）
     */
    public static void highlightText(TextView textView, String text, String keyword, int color) {
        if (text == null) {
            textView.setText("");
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            textView.setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(keyword);
        while (start >= 0) {
            int end = start + keyword.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(keyword, end);
        }
        textView.setText(spannable);
    }
}
