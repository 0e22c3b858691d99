/*
 * Logging helpers that write to Logcat at info or error level, only while the static DEBUG flag is
 * true.
 */
package com.braletec.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class TLog {
    public static final String LOG_TAG = "braletec";
    public static boolean DEBUG = true;

    public static void log(String log) {
        if (DEBUG) {
            // String.valueOf turns a null message into "null".
            Log.i(LOG_TAG, String.valueOf(log));
        }
    }

    public static void log(String tag, String log) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(log));
        }
    }

    public static void error(String log) {
        if (DEBUG) {
            Log.e(LOG_TAG, String.valueOf(log));
        }
    }
}
