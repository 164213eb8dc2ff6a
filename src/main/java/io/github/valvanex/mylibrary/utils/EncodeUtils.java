package io.github.valvanex.mylibrary.utils;

/**
 * 与 EncryptUtils.encrypt 相同的密码编码（MD5 小写十六进制）。
 */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    public static String encode(String text) {
        return EncryptUtils.encrypt(text);
    }
}
