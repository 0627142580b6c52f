/*
 * Both overloads hand their toast to ThreadManager.runOnUIThread. That runs it at once on the main
 * thread, or posts it there from any other thread. The toast always uses the application context,
 * so it does not tie up an Activity.
 */
package com.cymefen.sso.activity.chat.utils;

import android.content.Context;
import android.widget.Toast;

import com.cymefen.sso.common.base.AppContext;

/**
 * Short toasts with the application context, callable from any thread.
 */
public class ToastUtils {

    public static void showToast(final String text) {
        ThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Context context = AppContext.getApplication();
                // When no application context is available, the toast is skipped without error.
                if (context != null) {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The text is taken from a string resource. An id that does not exist makes makeText throw on
     * the main thread.
     */
    public static void showToast(final int resId) {
        ThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Context context = AppContext.getApplication();
                if (context != null) {
                    Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
