/*
 * Hashes a string with MD5 and spells the 16-byte digest as hex; DiskLruCacheHelper names its
 * cache files by it and UriUtils names its copies by it.
 */
package io.github.valvanex.mylibrary.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way encoding of passwords before sending: MD5 of the UTF-8 bytes, 32 lower-case hex digits.
 */
public final class EncryptUtils {

    private EncryptUtils() {
    }

    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask drops the sign bits that >> carries in from a negative byte: byte 0xAB
                // is -85, >> 4 gives -6, & 0xF gives 10, so that byte becomes "ab".
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
