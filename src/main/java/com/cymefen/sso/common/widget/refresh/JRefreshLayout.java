package com.cymefen.sso.common.widget.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container: a pull calls the JRefreshListener; refreshComplete ends the spinner.
 */
public class JRefreshLayout extends SwipeRefreshLayout {

    public interface JRefreshListener {
        void onRefresh(JRefreshLayout refreshLayout);
    }

    private JRefreshListener listener;
    private boolean lastSuccess = true;

    public JRefreshLayout(Context context) {
        this(context, null);
    }

    public JRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh(JRefreshLayout.this);
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    public void setJRefreshListener(JRefreshListener listener) {
        this.listener = listener;
    }

    /** Starts a refresh as if pulled: shows the spinner and calls the listener. */
    public void autoRefresh() {
        setRefreshing(true);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /** Ends the refresh; success tells whether the reload worked. */
    public void refreshComplete(boolean success) {
        lastSuccess = success;
        setRefreshing(false);
    }

    public boolean isLastSuccess() {
        return lastSuccess;
    }
}
