// Stand-in for XRefreshView (not served by any registry here): pulling its scrolling child down at the top (or startRefresh)
// shows a header and calls onRefresh, pulling up at the bottom calls onLoadMore; stopRefresh/stopLoadMore end them.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class XRefreshView extends FrameLayout {
    private final TextView header;
    private final int touchSlop;
    private final int threshold;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean autoRefresh;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private float offset;
    private XRefreshViewListener listener;

    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, Gravity.TOP));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (header.getParent() == null) {
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, Gravity.TOP));
        }
        if (autoRefresh) {
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setAutoRefresh(boolean auto) {
        autoRefresh = auto;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        header.setText("正在刷新...");
        header.setVisibility(VISIBLE);
        View content = content();
        if (content != null) {
            content.setTranslationY(threshold);
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * This stub hides the header and puts the content back at once, unlike XRefreshView, which
     * animates the header back out of view.
     */
    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
        View content = content();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    public void stopLoadMore() {
        loading = false;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                offset = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                return (dy > touchSlop && pullRefreshEnable && !content.canScrollVertically(-1))
                        || (dy < -touchSlop && pullLoadEnable && !loading && !content.canScrollVertically(1));
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = (ev.getY() - downY) / 2;
                if (offset > 0 && pullRefreshEnable) {
                    header.setVisibility(VISIBLE);
                    header.setText(offset >= threshold ? "释放立即刷新" : "下拉刷新");
                    content.setTranslationY(offset);
                } else if (offset < 0 && pullLoadEnable) {
                    // Pulling up only moves the content and then calls onLoadMore(false) in this
                    // stub, unlike XRefreshView, which also shows its loading footer view.
                    content.setTranslationY(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                header.setVisibility(GONE);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (offset >= threshold && pullRefreshEnable) {
                        startRefresh();
                    } else if (offset <= -threshold && pullLoadEnable && !loading) {
                        loading = true;
                        if (listener != null) {
                            listener.onLoadMore(false);
                        }
                    }
                }
                offset = 0;
                return true;
            default:
                return true;
        }
    }
}
