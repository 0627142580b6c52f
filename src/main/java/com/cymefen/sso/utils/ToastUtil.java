/*
 * Shows long, centred toasts from text or string resources and keeps the latest one in a static
 * field so cancel() can hide it. Errors, such as a call from a thread without a Looper, are caught
 * and printed instead of reaching the caller.
 */
package com.cymefen.sso.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;

    public static void showText(Context mContext, String text) {
        try {
            if (toast != null) {
                // Dropping the reference does not hide a toast already on screen; only the newest
                // one can be cancelled.
                toast = null;
            }
            if (mContext == null) return;
            toast = Toast.makeText(mContext,  text, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            // Concatenating with an empty string turns a null text into the word null instead of
            // failing.
            toast.setText("" + text);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shows the text as a toast (same as showText). */
    public static void i(Context mContext, String text) {
        showText(mContext, text);
    }

    /** Shows the string resource as a toast. */
    public static void i(Context mContext, int stringResId) {
        // The null check comes first because getString on a null context would throw outside any
        // catch.
        if (mContext != null) {
            showText(mContext, mContext.getString(stringResId));
        }
    }

    public static void showStringRes(Context mContext, int stringResId) {
        try {
            if (toast != null) {
                toast = null;
            }
            // There is no null check on the context here; a null one fails inside the try and is
            // only printed.
            toast = Toast.makeText(mContext,  stringResId, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setText(stringResId);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
