package com.bradetro.sdk.core.utils;

import android.util.Log;

/** The SDK's log: it writes to the platform log while the switch is on. */
public final class LogUtils {
    private static boolean enabled = true;

    public static void logSwitch(boolean on) {
        enabled = on;
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void d(String tag, String format, Object... args) {
        if (enabled) Log.d(tag, String.format(format, args));
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (enabled) Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        if (enabled) Log.w(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        if (enabled) Log.e(tag, msg, t);
    }
}
