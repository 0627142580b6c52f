// Stand-in for JCore (not served by any registry here): keeps the user's data-collection consent in SharedPreferences.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
        context.getApplicationContext().getSharedPreferences("jcore_stand_in", Context.MODE_PRIVATE)
                .edit().putBoolean("collection_auth", auth).apply();
    }

    public static boolean getAuth(Context context) {
        return context.getApplicationContext().getSharedPreferences("jcore_stand_in", Context.MODE_PRIVATE)
                .getBoolean("collection_auth", false);
    }
}
