package io.github.valvanex.mylibrary.utils;

/**
 * 与 Preconditions 相同的空值检查。
 */
public final class CheckUtils {

    private CheckUtils() {
    }

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> T checkNotNull(T reference, String message) {
        return Preconditions.checkNotNull(reference, message);
    }
}
