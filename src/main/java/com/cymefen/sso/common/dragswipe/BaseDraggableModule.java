/*
 * Builds, for one adapter, a DragAndSwipeCallback and the ItemTouchHelper that runs it. Nothing
 * reacts to touches until attachToRecyclerView is called. Callers reach the callback through
 * getItemTouchHelperCallback to set its fixed positions.
 */
package com.cymefen.sso.common.dragswipe;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The drag support of one adapter: its ItemTouchHelper and callback.
 */
public class BaseDraggableModule {

    private final DragAndSwipeCallback itemTouchHelperCallback;
    private final ItemTouchHelper itemTouchHelper;

    public BaseDraggableModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // The callback is built first because the helper is constructed around it; both fields
        // then stay bound to this one adapter for the module's lifetime.
        itemTouchHelperCallback = new DragAndSwipeCallback(baseQuickAdapter);
        itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
    }

    public DragAndSwipeCallback getItemTouchHelperCallback() {
        return itemTouchHelperCallback;
    }

    public ItemTouchHelper getItemTouchHelper() {
        return itemTouchHelper;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }
}
