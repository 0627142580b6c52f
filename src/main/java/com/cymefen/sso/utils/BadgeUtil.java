/*
 * Clamps the count, remembers it in static state and broadcasts it with the app's package and
 * launch class; getLastCount returns that clamped value, or 0 before any call.
 */
package com.cymefen.sso.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the launcher icon's number through the badge broadcast.
 */
public class BadgeUtil {

    private static int lastCount;

    public static int getLastCount() {
        return lastCount;
    }

    public static void setBadgeCount(Context context, int count, int iconResId) {
        // Clamped to the range 0 to 99, so 150 becomes 99 and -3 becomes 0; the value is stored
        // before sending, so getLastCount reflects the request even if no launcher reacts.
        lastCount = Math.max(0, Math.min(count, 99));
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch != null ? launch.getComponent() : null;
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", lastCount);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component != null ? component.getClassName() : null);
        intent.putExtra("badge_icon", iconResId);
        context.sendBroadcast(intent);
    }
}
