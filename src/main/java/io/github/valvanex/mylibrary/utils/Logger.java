package io.github.valvanex.mylibrary.utils;

/**
 * 与 LogUtils.e 相同。
 */
public final class Logger {

    private Logger() {
    }

    public static void e(String msg) {
        LogUtils.e(msg);
    }
}
