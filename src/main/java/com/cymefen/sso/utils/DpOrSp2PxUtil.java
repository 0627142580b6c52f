/*
 * Converts dp to pixels with the context's density, rounded to the nearest pixel: 3 dp at density
 * 1.5 gives 5.
 */
package com.cymefen.sso.utils;

import android.content.Context;

/**
 * dp to px.
 */
public class DpOrSp2PxUtil {

    public static int dp2pxConvertInt(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
