// Stand-in for RongCloud IM (not served by any registry here): an in-process message store; see io.rong.imlib.RongIMClient.
package io.rong.common;

import android.util.Log;

/**
 * Stand-in for RongCloud IM (common): logging through android.util.Log.
 */
public class RLog {

    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }
}
