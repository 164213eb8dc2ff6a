package io.github.valvanex.mylibrary.utils;

import java.util.Arrays;

/**
 * 数组的防御性拷贝；null 原样返回。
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
