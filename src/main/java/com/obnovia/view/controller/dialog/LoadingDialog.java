/*
 * Modal dialog that shows the given layout on a transparent window. The user cannot close it with
 * back or an outside touch, so code must call dismiss. show and dismiss tolerate repeated calls,
 * and show does nothing when the owner is finishing.
 */
package com.obnovia.view.controller.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * Small modal dialog that shows a progress layout while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int layoutResId) {
        super(context);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        // Must come before setContentView, because Android rejects a window feature requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog getSimpleDialog(Context context, int layoutResId) {
        return new LoadingDialog(context, layoutResId);
    }

    @Override
    public void show() {
        Activity activity = getOwnerActivity();
        // The owner is set only for an Activity context; showing over a finishing one is skipped.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        if (!isShowing()) {
            try {
                super.show();
            } catch (WindowManager.BadTokenException e) {
                // A context without a window (e.g. the application) cannot show a dialog.
            }
        }
    }

    @Override
    public void dismiss() {
        // Dismissing a dialog that is not showing does nothing.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
