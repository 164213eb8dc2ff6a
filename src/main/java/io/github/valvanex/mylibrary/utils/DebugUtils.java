package io.github.valvanex.mylibrary.utils;

/**
 * Global debug switch; LogUtils logs only when it is on.
 */
public final class DebugUtils {

    private static volatile boolean debug = true;

    private DebugUtils() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    static boolean isDebug() {
        return debug;
    }
}
