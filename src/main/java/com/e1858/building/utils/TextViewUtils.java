package com.e1858.building.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Parsing and showing text
 */
public class TextViewUtils {

    private TextViewUtils() {
    }

    /**
     * Returns 0 when parsing fails (null, empty, not a number)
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
     * Empty text gives 0; text that doesn't parse, such as a number too large for an int, gives -1,
     * which the callers show as too large.
     */
    public static int safeParseInt(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Shows text with each occurrence of keyword colored in color (search result highlight)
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
