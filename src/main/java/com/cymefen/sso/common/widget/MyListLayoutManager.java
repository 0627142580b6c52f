/*
 * Lets a RecyclerView's list be frozen: with scrolling off, both axis checks answer false, so the
 * list does not scroll in either direction.
 */
package com.cymefen.sso.common.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose scrolling can be switched off (a list inside a scrolling page).
 */
public class MyListLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public MyListLayoutManager(Context context, int orientation) {
        // Items are never laid out in reverse order.
        super(context, orientation, false);
    }

    /**
     * Takes effect the next time the RecyclerView asks whether it can scroll. Nothing is redrawn
     * here.
     */
    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
