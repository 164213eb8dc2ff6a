package com.e1858.building.utils;

import java.util.Collection;
import java.util.List;

/**
 * 集合工具
 */
public class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * null 或没有元素
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 两个列表逐个元素 equals 相等（同为 null 也算相等）
     */
    public static boolean isEqual(List<?> first, List<?> second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null || first.size() != second.size()) {
            return false;
        }
        for (int i = 0; i < first.size(); i++) {
            Object a = first.get(i);
            Object b = second.get(i);
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        return true;
    }
}
