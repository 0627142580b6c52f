// Stand-in for XRefreshView (not served by any registry here): its debug logger, on android.util.Log.
package com.andview.refreshview.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "XRefreshView";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
