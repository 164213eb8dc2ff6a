/*
 * Sends every call through write, which decides by priority and the DebugUtils switch whether
 * anything reaches Logcat and falls back to the class tag when the tag is null. The named aliases
 * and the tagged overloads only forward to write at a fixed priority, and json reformats its text
 * before handing it to write at DEBUG.
 */
package io.github.valvanex.mylibrary.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Debug logs. The method names other than d/i/w/e/json are aliases the callers use:
 * debug, log, print, trace, verbose -> d; info -> i; warn -> w; error, logException -> e.
 * With the debug switch (DebugUtils.setDebug) off, only error logs are written.
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    /**
     * Log priorities are ordered ints, so >= ERROR also lets ASSERT through; String.valueOf makes
     * a null msg print as the text null instead of passing null on.
     */
    private static void write(int priority, String tag, String msg) {
        if (priority >= Log.ERROR || DebugUtils.isDebug()) {
            Log.println(priority, tag == null ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void d(boolean value) {
        write(Log.DEBUG, TAG, String.valueOf(value));
    }

    public static void i(String msg) {
        write(Log.INFO, TAG, msg);
    }

    public static void e(String msg) {
        write(Log.ERROR, TAG, msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    /**
     * Logs a JSON string indented; logs it as it is when it is not valid JSON.
     */
    public static void json(String json) {
        // Checked here as well as in write so that nothing is parsed when the text would be
        // dropped anyway.
        if (!DebugUtils.isDebug()) {
            return;
        }
        String text = json;
        if (json != null) {
            try {
                String trimmed = json.trim();
                // Only text that starts with { or [ after trimming is parsed; other text, text
                // that fails to parse and a null argument all reach write unchanged.
                if (trimmed.startsWith("{")) {
                    // toString(2) indents each nesting level by two spaces.
                    text = new JSONObject(trimmed).toString(2);
                } else if (trimmed.startsWith("[")) {
                    text = new JSONArray(trimmed).toString(2);
                }
            } catch (JSONException ignored) {
            }
        }
        write(Log.DEBUG, TAG, text);
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debugWithTag(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void print(String msg) {
        d(msg);
    }

    public static void print(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void trace(String msg) {
        d(msg);
    }

    public static void trace(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void verbose(String msg) {
        d(msg);
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void warn(String msg) {
        write(Log.WARN, TAG, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    /**
     * Goes out at ERROR under the default tag, so stack traces are written even with debug off;
     * the string holds the whole trace with its causes.
     */
    public static void logException(Exception ex) {
        e(Log.getStackTraceString(ex));
    }
}
