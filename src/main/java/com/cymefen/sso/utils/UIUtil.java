/*
 * Reaches app strings and starts screens through the context AppContext.getApplication() returns,
 * so callers need no context of their own.
 */
package com.cymefen.sso.utils;

import android.content.Context;
import android.content.Intent;

import com.cymefen.sso.common.base.AppContext;

/**
 * Resources and activity starts from the application context.
 */
public class UIUtil {

    public static Context getContext() {
        return AppContext.getApplication();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static void startActivity(Intent intent) {
        // Starting an activity from a context that is not an activity needs the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
