/*
 * Derives the FileProvider authority by appending ".provider" to the package name.
 */
package com.cymefen.sso.common.widget.imagepicker.util;

import android.content.Context;

/**
 * 获取FileProvider的公共类
 */

public class ProviderUtil {
    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".provider";
    }
}
