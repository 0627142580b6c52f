/*
 * Draws a copy of the nearest section header over the top of the rows after they are drawn, so it
 * looks pinned. Each frame, dispatchDraw finds the header at or above the first visible row,
 * rebuilds and lays out its view only when the section changes, and shifts it up as the next
 * header arrives. setAdapter clears that cached view.
 */
package com.cymefen.sso.common.widget.sectionpin;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the header row of the top section pinned at its top, pushed up by the next
 * header. Works with a SectionPinAdapter; any other adapter behaves as a plain list.
 */
public class SectionPinListView extends ListView {

    private View pinnedView;
    private int pinnedPosition = -1;

    public SectionPinListView(Context context) {
        super(context);
    }

    public SectionPinListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionPinListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof SectionPinAdapter) || getChildCount() == 0) {
            return;
        }
        SectionPinAdapter pinAdapter = (SectionPinAdapter) adapter;
        // Converts to an adapter position; while ListView header views are at the top, first is
        // negative and nothing is pinned.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0 || first >= pinAdapter.getCount()) {
            return;
        }
        int section = -1;
        // Walks back from the first visible row to the nearest section row; if no section starts
        // at or above it, nothing is drawn.
        for (int i = first; i >= 0; i--) {
            if (pinAdapter.isSection(i)) {
                section = i;
                break;
            }
        }
        if (section < 0) {
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            pinnedView = pinAdapter.getView(section, section == pinnedPosition ? pinnedView : null, this);
            pinnedPosition = section;
            // The header gets the list's inner width and its own natural height, and is laid out
            // at the origin because it is drawn by translating the canvas, not placed among the
            // children.
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            pinnedView.measure(widthSpec, heightSpec);
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        }
        int offset = 0;
        int nextPos = first + 1;
        if (nextPos < pinAdapter.getCount() && pinAdapter.isSection(nextPos) && getChildCount() > 1) {
            View next = getChildAt(1);
            // Push-up case: with a 60 px header and the next header's top at 40 px, offset is 40 -
            // 60 = -20, so the pinned header slides up 20 px.
            if (next.getTop() < pinnedView.getHeight()) {
                offset = next.getTop() - pinnedView.getHeight();
            }
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        pinnedView.draw(canvas);
        canvas.restoreToCount(save);
    }
}
