/*
 * Base callback that drives a loading indicator around a call: onStart shows it, onFinish hides
 * it, and subclasses handle onSuccess and onError. Each constructor sets at most one of context
 * and loadingView. With a loadingView, its showLoading and hideLoading are used; otherwise a
 * LoadingDialog is built on the context. When showDialog is false, both hooks do nothing.
 */
package com.obnovia.retrofit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.cymefen.sso.R;
import com.obnovia.view.controller.ILoadingView;
import com.obnovia.view.controller.dialog.LoadingDialog;

/**
 * Callback that shows a loading indicator while the call runs (a loading dialog on the given
 * context, or the given ILoadingView) and hides it when the call ends.
 */
public abstract class AnimCallback<T> implements Callback2<T> {

    private final Context context;
    private final ILoadingView loadingView;
    private final boolean showDialog;
    /**
     * Built on the first start and reused if the same callback starts again.
     */
    private LoadingDialog dialog;

    public AnimCallback(Context context) {
        this(context, true);
    }

    public AnimCallback(Context context, boolean showDialog) {
        this.context = context;
        this.loadingView = null;
        this.showDialog = showDialog;
    }

    public AnimCallback(ILoadingView loadingView) {
        this(loadingView, true);
    }

    public AnimCallback(ILoadingView loadingView, boolean showDialog) {
        this.context = null;
        this.loadingView = loadingView;
        this.showDialog = showDialog;
    }

    /** For a screen that is both a Context and an ILoadingView: its own showLoading is used. */
    public <V extends ContextWrapper & ILoadingView> AnimCallback(V view) {
        this(view, true);
    }

    public <V extends ContextWrapper & ILoadingView> AnimCallback(V view, boolean showDialog) {
        // The context stays null, so the view's own loading UI is used and no dialog is made.
        this.context = null;
        this.loadingView = view;
        this.showDialog = showDialog;
    }

    @Override
    public void onStart(Call2<T> call) {
        if (!showDialog) {
            return;
        }
        if (loadingView != null) {
            loadingView.showLoading();
        } else if (context != null) {
            // No dialog is shown for an activity that is finishing, since its window is going
            // away.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            if (dialog == null) {
                dialog = LoadingDialog.getSimpleDialog(context, R.layout.layout_simpleprogressdialog);
            }
            dialog.show();
        }
    }

    @Override
    public void onFinish(Call2<T> call) {
        if (!showDialog) {
            return;
        }
        if (loadingView != null) {
            loadingView.hideLoading();
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public abstract void onSuccess(Call2<T> call, T response);

    @Override
    public abstract void onError(Call2<T> call, HttpError error);
}
