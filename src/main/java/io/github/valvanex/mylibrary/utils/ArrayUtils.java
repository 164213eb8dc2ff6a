package io.github.valvanex.mylibrary.utils;

import java.util.Arrays;

/**
 * Defensive copies of arrays; null is returned as it is.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static String[] copy(String[] array) {
        return array == null ? null : Arrays.copyOf(array, array.length);
    }

    public static int[] copy(int[] array) {
        return array == null ? null : Arrays.copyOf(array, array.length);
    }
}
