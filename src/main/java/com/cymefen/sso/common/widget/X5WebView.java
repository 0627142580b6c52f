/*
 * Configures an X5 web view when it is created and forwards events of its inner view to two
 * optional listeners. On API 23 and later, scroll changes of the inner view report the direction.
 * Each scroll and each global layout compare the page's content height with the last value seen
 * and report a change. Listeners can be set at any time because they are read fresh on every
 * event.
 */
package com.cymefen.sso.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Tencent X5 web view with the app's default settings (JavaScript, DOM storage, wide view port),
 * links kept inside the view, scroll-direction and content-height callbacks.
 */
public class X5WebView extends WebView {

    /** Scrolling direction of the page: up = content moves up (user reads on). */
    public interface OnScrollListener {
        void onScrollUp();

        void onScrollDown();
    }

    /** The page's content height changed (loaded, expanded). */
    public interface onContentChangeListener {
        void onContentChange();
    }

    /** Default client: every link is loaded in this view. */
    public static class X5WebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the url here and returning true keeps navigation inside this view instead of
            // passing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    private OnScrollListener scrollListener;
    private onContentChangeListener contentChangeListener;
    /**
     * Starts at 0, so the first non-zero height after a page loads fires the content listener.
     */
    private int lastContentHeight;

    public X5WebView(Context context) {
        super(context);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        setWebViewClient(new X5WebViewClient());
        WebSettings s = getSettings();
        s.setJavaScriptEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setAllowFileAccess(true);
        s.setSupportZoom(true);
        s.setBuiltInZoomControls(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setSupportMultipleWindows(false);
        s.setAppCacheEnabled(true);
        s.setDomStorageEnabled(true);
        s.setDatabaseEnabled(true);
        s.setGeolocationEnabled(true);
        // LOAD_DEFAULT uses cached resources according to their HTTP cache headers.
        s.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Listeners go on the inner view returned by getView. If there is none, no scroll or
        // height callbacks are wired up.
        View inner = getView();
        if (inner != null) {
            // View.setOnScrollChangeListener exists only from API 23. On older devices no
            // direction is reported, and content height is checked only on layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                inner.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                        dispatchScroll(y, oldY);
                    }
                });
            }
            inner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    checkContentHeight();
                }
            });
        }
    }

    private void dispatchScroll(int y, int oldY) {
        // With no scroll listener set, this path checks neither direction nor height. Layout
        // passes still check the height.
        if (scrollListener == null || y == oldY) {
            return;
        }
        // Example: y going from 300 to 420 means the content moved up to show lower parts of the
        // page, so onScrollUp fires.
        if (y > oldY) {
            scrollListener.onScrollUp();
        } else {
            scrollListener.onScrollDown();
        }
        checkContentHeight();
    }

    private void checkContentHeight() {
        int h = getContentHeight();
        // Only a real change fires the listener. Layouts that keep the same height are ignored.
        if (h != lastContentHeight) {
            lastContentHeight = h;
            if (contentChangeListener != null) {
                contentChangeListener.onContentChange();
            }
        }
    }

    public void setListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setOnContentChangeListener(onContentChangeListener listener) {
        this.contentChangeListener = listener;
    }
}
