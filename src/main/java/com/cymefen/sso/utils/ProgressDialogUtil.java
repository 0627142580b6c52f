/*
 * Keeps at most one ProgressDialog through a lazily created singleton. Each show first closes the
 * previous dialog, so a show from a second screen replaces the first screen's dialog, and close
 * dismisses the dialog and drops the reference.
 */
package com.cymefen.sso.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One app-wide progress dialog: shown by a screen while it waits, closed when the answer comes.
 */
public class ProgressDialogUtil {

    private static ProgressDialogUtil instance;
    private ProgressDialog dialog;

    private ProgressDialogUtil() {
    }

    public static synchronized ProgressDialogUtil getInstance() {
        if (instance == null) {
            instance = new ProgressDialogUtil();
        }
        return instance;
    }

    public void showProgressDialog(Context context, boolean cancelable) {
        showProgressDialogMsg("加载中...", context, cancelable);
    }

    public void showProgressDialogMsg(String msg, Context context, boolean cancelable) {
        // Showing a dialog on a finishing Activity can throw a window error, so nothing is shown
        // then.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // Closing first keeps a single dialog and drops any one bound to an older context.
        closeProgressDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        // The back key follows cancelable, but a touch outside never dismisses.
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeProgressDialog() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even when dismiss threw, so the next show starts fresh.
            dialog = null;
        }
    }

    /**
     * Null when no dialog has been shown or the last one was closed.
     */
    public ProgressDialog getDialog() {
        return dialog;
    }
}
