package io.github.valvanex.mylibrary.utils;

/**
 * 全局调试开关；LogUtils 只在打开时输出日志。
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
