// Stand-in for MobTools (not served by any registry here): resolves a drawable (or mipmap) id by its name.
package com.mob.tools.utils;

import android.content.Context;

public class ResHelper {
    public static int getBitmapRes(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        return id;
    }
}
