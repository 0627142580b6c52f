// Stand-in for JAnalytics (not served by any registry here): records that analytics was initialised and the debug
// flag, in memory; nothing leaves the machine.
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {
    private static volatile boolean sDebug;
    private static volatile Context sContext;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return sContext != null;
    }

    public static boolean isDebugMode() {
        return sDebug;
    }
}
