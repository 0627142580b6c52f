/*
 * Keeps scrolling parents from taking a swipe: each touch event first sets the ancestors'
 * disallow-intercept flag, then the ViewPager handles it as usual.
 */
package com.cymefen.sso.common.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager inside scrolling parents: while the user drags it, the parents may not take the touch.
 */
public class SlideUnConflictViewPager extends ViewPager {

    public SlideUnConflictViewPager(Context context) {
        super(context);
    }

    public SlideUnConflictViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down and move keep the parents blocked; up, cancel and any other action hand
        // interception back so the parents can scroll again.
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }
}
