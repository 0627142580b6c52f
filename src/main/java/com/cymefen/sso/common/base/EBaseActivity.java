/*
 * Base for screens that supply a layout id and an initView body. onCreate registers the screen
 * with AppManager, sets the layout and then calls initView, so the layout's views exist when
 * initView runs. It also provides a lazily built loading dialog for ILoadingView, which onDestroy
 * dismisses before removing the screen from AppManager.
 */
package com.cymefen.sso.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cymefen.sso.R;
import com.obnovia.view.controller.ILoadingView;
import com.obnovia.view.controller.dialog.LoadingDialog;

/**
 * Base of the quick report, grab sheet and shop change screens: sets the layout of getLayoutId()
 * and calls initView(Bundle). It does not register EventBus: these screens do it themselves.
 */
public abstract class EBaseActivity extends AppCompatActivity implements ILoadingView {

    protected Context mContext;
    private LoadingDialog mLoadingDialog;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        initView(savedInstanceState);
    }

    public Context getContext() {
        return mContext;
    }

    /** The extras the screen was started with (never null). */
    public Bundle getBundle() {
        Bundle bundle = getIntent().getExtras();
        return bundle == null ? new Bundle() : bundle;
    }

    public void hideInputKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void showLoading() {
        // Showing a dialog on a finishing activity can fail with a bad window token, so the call
        // is skipped.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            // Built on first use and reused by later calls.
            mLoadingDialog = LoadingDialog.getSimpleDialog(this, R.layout.layout_simpleprogressdialog);
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes away, so the dialog window does not outlive it.
        hideLoading();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
