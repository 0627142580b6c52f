/*
 * Watches the content height while drawing: each onDraw compares getContentHeight with the last
 * value seen and, on a change, posts a call to the registered listener.
 */
package com.cymefen.sso.common.widget.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Web view that tells when the page's content height changes (the detail screens then size the
 * view to its content).
 */
public class TRSWebView extends WebView {

    public interface onContentChangeListener {
        void onContentChange();
    }

    private onContentChangeListener listener;
    /**
     * Starts at 0, so the first draw with any content counts as a change.
     */
    private int lastContentHeight;

    public TRSWebView(Context context) {
        super(context);
    }

    public TRSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnContentChangeListener(onContentChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getContentHeight();
        if (h != lastContentHeight) {
            lastContentHeight = h;
            if (listener != null) {
                // Posted rather than called inside onDraw, so a listener that resizes the view
                // runs after the draw pass; the listener is checked again because it may be
                // cleared before the post runs.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onContentChange();
                        }
                    }
                });
            }
        }
    }
}
