/*
 * Maps a pid to its process name by asking three sources in order, each only when the ones before
 * gave nothing.
 */
package io.github.valvanex.mylibrary.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Process name lookup (the app initializes the SDKs only in the main process).
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    /**
     * Tries in turn: ActivityManager's list of running processes, Application.getProcessName() for
     * the current process (Android 9+), /proc/pid/cmdline. null when none of them finds it.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // The list can be null, and entries without a name are skipped so that a later source
            // can still answer.
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid && info.processName != null) {
                        return info.processName;
                    }
                }
            }
        }
        // Application.getProcessName() only describes the calling process, hence the pid check; an
        // empty name also falls through to /proc.
        if (pid == android.os.Process.myPid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        return readCmdline(pid);
    }

    private static String readCmdline(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the argument strings joined by NUL bytes without a newline, so
            // readLine returns all of them and the name is the part before the first NUL:
            // "name\0arg\0" gives "name".
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/cmdline"), "UTF-8"));
            String line = reader.readLine();
            if (line != null) {
                int end = line.indexOf('\0');
                String name = (end >= 0 ? line.substring(0, end) : line).trim();
                // A blank cmdline, as kernel threads have, gives null rather than an empty name.
                return name.isEmpty() ? null : name;
            }
        } catch (Exception ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Reached when the file reads nothing or any step throws, for example when the process has
        // exited and its /proc entry is gone.
        return null;
    }
}
