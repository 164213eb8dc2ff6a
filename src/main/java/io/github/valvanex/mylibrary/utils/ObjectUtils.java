package io.github.valvanex.mylibrary.utils;

/**
 * 与 Preconditions 相同的空值检查。
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }
}
