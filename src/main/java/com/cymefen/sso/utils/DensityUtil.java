package com.cymefen.sso.utils;

import android.content.res.Resources;

/**
 * dp to px with the system display metrics.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }
}
