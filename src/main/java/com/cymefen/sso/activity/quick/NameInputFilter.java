package com.cymefen.sso.activity.quick;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Input filter for a customer name: lets through only letters, Han characters and the name
 * separators "·", ",", "，" (the characters the quick report screens' name pattern accepts),
 * and keeps the whole name at most 8 characters long.
 */
public class NameInputFilter implements InputFilter {

    static final int MAX_LENGTH = 8;
    private static final Pattern NAME_CHAR = Pattern.compile("[a-zA-Z\\u4e00-\\u9fa5·,，]");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (NAME_CHAR.matcher(String.valueOf(c)).matches()) {
                kept.append(c);
            }
        }
        int room = MAX_LENGTH - (dest.length() - (dend - dstart));
        if (room <= 0) {
            return "";
        }
        if (kept.length() > room) {
            kept.setLength(room);
        }
        if (kept.length() == end - start) {
            return null;
        }
        return kept.toString();
    }
}
