package com.cymefen.sso.common.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.IMManager;
import com.cymefen.sso.common.http.EventTypeBundle;
import com.obnovia.view.controller.ILoadingView;
import com.obnovia.view.controller.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.Unbinder;

/**
 * Base of most screens: context fields, the extras, the IM manager, registration with AppManager and
 * EventBus (subclasses receive EventTypeBundle through eventSubscriber), a loading dialog,
 * keyboard and status bar helpers and an optional network check.
 */
public class IBaseActivity extends AppCompatActivity implements ILoadingView {

    protected Context mContext;
    protected Activity mActivity;
    protected IMManager imManager;
    protected Unbinder mUnbinder;
    /** The extras the screen was started with (null without any). */
    protected Bundle bundle;
    /** Whether the base colours the status bar; screens that lay it out themselves set false before onCreate. */
    protected boolean isNeed = true;

    private LoadingDialog mLoadingDialog;
    private boolean checkNetWork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        imManager = IMManager.getInstance();
        bundle = getIntent().getExtras();
        AppManager.getInstance().addActivity(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isNeed) {
            applyStatusBarColor();
        }
    }

    /**
     * Hook for setting up the views; the base colours the status bar.
     */
    protected void initView() {
        if (isNeed) {
            applyStatusBarColor();
        }
    }

    /**
     * Colour of the status bar; subclasses return their own.
     */
    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    /**
     * Receives the app's EventTypeBundle events; subclasses override it to react.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSubscriber(EventTypeBundle eventTypeBundle) {
    }

    private void applyStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getStatusBarColor());
        }
    }

    /**
     * Lets the content draw under a transparent status bar.
     */
    public void setStatusBarTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * When true, the screen tells the user on resume that the network is unavailable.
     */
    public void setCheckNetWork(boolean checkNetWork) {
        this.checkNetWork = checkNetWork;
    }

    /**
     * True when a network is connected; otherwise tells the user and returns false.
     */
    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected) {
            Toast.makeText(this, "网络连接不可用，请检查网络", Toast.LENGTH_SHORT).show();
        }
        return connected;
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
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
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
    protected void onResume() {
        super.onResume();
        if (checkNetWork) {
            isConnected();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
