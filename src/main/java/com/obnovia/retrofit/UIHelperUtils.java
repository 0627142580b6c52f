package com.obnovia.retrofit;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks used by the report forms.
 */
public class UIHelperUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** True for an 11-digit mainland mobile number. */
    public static boolean isMobileNO(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        return MOBILE.matcher(mobile.trim()).matches();
    }
}
