/*
 * Thin wrappers over logcat; the one-argument forms use the DMLog tag, and String.valueOf turns a
 * null message into the text "null" before it reaches Log.
 */
package com.cymefen.sso.utils;

import android.util.Log;

/**
 * Log helper writing to logcat under the app's tag.
 */
public class LogUtil {

    private static final String TAG = "DMLog";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
