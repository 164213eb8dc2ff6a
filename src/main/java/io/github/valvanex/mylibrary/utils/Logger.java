package io.github.valvanex.mylibrary.utils;

/**
 * The same as LogUtils.e.
 */
public final class Logger {

    private Logger() {
    }

    public static void e(String msg) {
        LogUtils.e(msg);
    }
}
