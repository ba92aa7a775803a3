/*
 * Logs any object's string form under the fixed tag LogUtil, at error or info level.
 */
package com.welronia.base.utils;

import android.util.Log;

/**
 * 不带tag的日志
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
