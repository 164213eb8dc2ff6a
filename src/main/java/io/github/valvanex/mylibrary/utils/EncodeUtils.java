package io.github.valvanex.mylibrary.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Text encoding for sending: URL encoding in UTF-8 (a password of digits stays as it is).
 */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
