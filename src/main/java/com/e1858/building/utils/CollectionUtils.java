package com.e1858.building.utils;

import java.util.Collection;
import java.util.List;

/**
 * Collection helpers
 */
public class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * null or without elements
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * The two lists are equal element by element by equals (both null counts as equal too)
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
