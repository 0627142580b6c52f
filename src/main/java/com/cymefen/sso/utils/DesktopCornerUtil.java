/*
 * Sends the launcher badge-count broadcast with the package and launcher class set by init, and
 * keeps the last number sent in a static field. init must run first; until then setBadgeNumber
 * returns without storing or sending anything.
 */
package com.cymefen.sso.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Number on the launcher icon, through the badge broadcast that launchers supporting it listen to.
 */
public class DesktopCornerUtil {

    private static String packageName;
    private static String launcherClassName;
    private static Context context;
    private static int badgeNumber;

    public static void init(String pkg, String launcherClass, Context ctx) {
        packageName = pkg;
        launcherClassName = launcherClass;
        // Keeping the application context stops the static field from holding on to an Activity.
        context = ctx.getApplicationContext();
    }

    public static int getBadgeNumber() {
        return badgeNumber;
    }

    public static void setBadgeNumber(int number) {
        if (context == null) {
            return;
        }
        // Negative numbers are clamped, so -3 is stored and sent as 0.
        badgeNumber = Math.max(0, number);
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", badgeNumber);
        intent.putExtra("badge_count_package_name", packageName);
        intent.putExtra("badge_count_class_name", launcherClassName);
        context.sendBroadcast(intent);
    }
}
