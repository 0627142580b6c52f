// Stand-in for MobSDK (not served by any registry here): keeps the privacy consent and the initialised context.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static volatile Context sContext;
    private static volatile boolean sPolicyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        sPolicyGranted = granted;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isPolicyGranted() {
        return sPolicyGranted;
    }
}
