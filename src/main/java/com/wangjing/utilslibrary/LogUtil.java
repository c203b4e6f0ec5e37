/*
 * Sends messages to the Logger library at error, debug or info level, and each method first checks
 * one shared static switch. Until enable() sets that switch, every call returns without logging.
 */
package com.wangjing.utilslibrary;

import com.orhanobut.logger.Logger;

/**
 * Debug logging through Logger; silent until enable() is called.
 */
public class LogUtil {

    /**
     * Process-wide and read by every method below; nothing here sets it back to false, so logging
     * stays on once enabled.
     */
    private static boolean enabled = false;

    public static void enable() {
        enabled = true;
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Logger.t(tag).e(msg);
        }
    }

    /**
     * Untagged, unlike e, log(tag, msg), info and printLog.
     */
    public static void d(String msg) {
        if (enabled) {
            Logger.d(msg);
        }
    }

    public static void log(String msg) {
        if (enabled) {
            Logger.i(msg);
        }
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Logger.t(tag).i(msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Logger.t(tag).i(msg);
        }
    }

    public static void printLog(String tag, String msg) {
        if (enabled) {
            Logger.t(tag).d(msg);
        }
    }
}
