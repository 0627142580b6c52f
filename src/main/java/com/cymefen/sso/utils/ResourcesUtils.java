/*
 * Looks up a drawable resource id by name by passing the context and name straight to
 * ResHelper.getBitmapRes.
 */
package com.cymefen.sso.utils;

import android.content.Context;

import com.mob.tools.utils.ResHelper;

public class ResourcesUtils {
    public static int getBitmapRes(Context context, String name) {
        return ResHelper.getBitmapRes(context, name);
    }
}
