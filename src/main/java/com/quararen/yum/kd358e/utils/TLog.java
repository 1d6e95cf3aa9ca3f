/*
 * Thin static wrappers over android.util.Log.
 */
package com.quararen.yum.kd358e.utils;

import android.util.Log;

/**
 * 日志
 */
public class TLog {
    private static final String LOG_TAG = "TLog";

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Uses the fixed tag, and concatenating with an empty string logs a null message as the text
     * null.
     */
    public static void error(String msg) {
        Log.e(LOG_TAG, "" + msg);
    }
}
