/*
 * A ScrollView that, once given a RecyclerView inside it, decides during vertical drags whether it
 * or the list gets the touch stream. It takes over drags longer than 20 pixels in two cases: while
 * it is scrolled above the list's top edge, or when it sits exactly at that edge and the list
 * shows its first item. In every other case the default ScrollView rule applies.
 */
package com.cymefen.sso.common.widget.webview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 滚动视图
 */
public class TRSScrollView extends ScrollView {
    RecyclerView recyclerView;
    int moveY = 0;
    int downY;
    MotionEvent downEvent;

    public TRSScrollView(Context context) {
        this(context, null);
    }

    public TRSScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (recyclerView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stores the down position as the baseline for every later move in the
                    // gesture.
                    downEvent = ev;
                    downY = (int) ev.getY();
                    moveY = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // For example, a touch down at y 300 that is now at 330 gives 30, which passes
                    // the 20-pixel threshold; a positive value means a downward drag.
                    int deltaY = (int) ev.getY() - downY;
                    if (Math.abs(deltaY) > 20) {
                        if(deltaY > 0){
                            //如果现在的滚动的位置小于rv的top， 就是当前控件的高度
                            if(getScrollY() < recyclerView.getTop()){
                                return  true;
                            }
                        }else {
                            int scrollY = getScrollY();
                            //滚动位置到达rv顶部且第一个item可见时，由当前控件拦截事件
                            if(scrollY == recyclerView.getTop() && ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0 ){
                                return  true;
                            }
                        }
                    }
                    break;
            }
        }
       return super.onInterceptTouchEvent(ev);
    }

}
