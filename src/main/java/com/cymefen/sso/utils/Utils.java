/*
 * Converts dp and sp to pixels with the context's display metrics, and tests strings for real
 * content.
 */
package com.cymefen.sso.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Unit conversion and string checks.
 */
public class Utils {

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 11 dp at density 1.5 gives
        // 16.5 + 0.5, so 17.
        return (int) (dp * density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaled + 0.5f);
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s) && !"null".equals(s);
    }
}
