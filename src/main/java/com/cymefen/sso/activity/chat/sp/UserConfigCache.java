package com.cymefen.sso.activity.chat.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * User settings of the chat part kept in SharedPreferences: the chat background and whether the
 * floating-window (悬浮窗) permission prompt was already shown (XFC = 1).
 */
public class UserConfigCache {
    private static final String SP_NAME = "user_config";
    private static final String KEY_XFC = "xfc";
    private static final String KEY_CHAT_BG = "chat_bg_uri";

    private final SharedPreferences sp;

    public UserConfigCache(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public int getXFC() {
        return sp.getInt(KEY_XFC, 0);
    }

    public void setXFC(int xfc) {
        sp.edit().putInt(KEY_XFC, xfc).apply();
    }

    /**
     * The Uri of the chat background image, or "" when none is set.
     */
    public String getChatbgUri() {
        return sp.getString(KEY_CHAT_BG, "");
    }
}
