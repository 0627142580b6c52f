/*
 * Converts dp to pixels with system display metrics, rounding to the nearest pixel; it needs no
 * context.
 */
package com.cymefen.sso.utils.evlavik;

import android.content.res.Resources;

/**
 * Display metrics helpers.
 */
public class WindowUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
