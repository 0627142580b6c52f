/*
 * Stores the whole UserCacheInfo as one JSON string under a single key, in a private preferences
 * file. Each save replaces the previous user entirely, and a read parses that string back into a
 * new object.
 */
package com.cymefen.sso.activity.chat.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cymefen.sso.activity.chat.model.UserCacheInfo;

/**
 * Keeps the logged-in IM user (UserCacheInfo) in SharedPreferences across restarts.
 */
public class UserCache {
    /**
     * The preferences file name. Changing it would lose a user saved under the old name.
     */
    private static final String SP_NAME = "user_cache";
    private static final String KEY_USER = "user_info";

    private final SharedPreferences sp;

    public UserCache(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void saveUserCache(UserCacheInfo userCacheInfo) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // read that follows in the same process already sees it.
        sp.edit().putString(KEY_USER, JSON.toJSONString(userCacheInfo)).apply();
    }

    /**
     * The saved user, or null when none was saved.
     */
    public UserCacheInfo getUserCache() {
        String json = sp.getString(KEY_USER, null);
        // Both a missing key, which gives null, and an empty string return null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Properties absent from the stored JSON stay null in the returned object.
        return JSON.parseObject(json, UserCacheInfo.class);
    }
}
