package com.cymefen.sso.utils;

import android.content.Context;

import java.io.File;

/**
 * Version-dependent calls.
 */
public class MethodsCompat {

    /** The app's external cache directory, or its internal one when no external storage is there. */
    public static File getExternalCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
