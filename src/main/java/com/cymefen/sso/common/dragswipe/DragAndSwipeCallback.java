/*
 * Drives drag-to-reorder for one BaseQuickAdapter. ItemTouchHelper asks getMovementFlags whether a
 * long-pressed row may move, and calls onMove each time the row passes another. onSelectedChanged
 * enlarges the row while it is held and clearView restores it on release. Positions in movesList
 * are refused as a drag source and as a drop target. onMove swaps the backing data step by step,
 * so those positions keep their items.
 */
package com.cymefen.sso.common.dragswipe;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Long-press drag to reorder the adapter's items; the positions in the moves list stay fixed
 * (they can neither be dragged nor be dropped on).
 */
public class DragAndSwipeCallback extends ItemTouchHelper.Callback {

    private final BaseQuickAdapter<?, ?> adapter;
    /**
     * Adapter positions that stay fixed. setMovesList keeps the list it is given rather than a
     * copy, so later changes to that list apply to the next drag.
     */
    private List<Integer> movesList = new ArrayList<>();

    public DragAndSwipeCallback(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setMovesList(List<Integer> movesList) {
        this.movesList = movesList != null ? movesList : new ArrayList<Integer>();
    }

    public List<Integer> getMovesList() {
        return movesList;
    }

    private boolean isFixed(int position) {
        return movesList.contains(position);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero drag and swipe flags make a fixed row impossible to pick up.
        if (isFixed(viewHolder.getAdapterPosition())) {
            return makeMovementFlags(0, 0);
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        int drag;
        // Grid layouts may drag in all four directions and other layouts only vertically; the
        // swipe flags are always 0.
        if (lm instanceof GridLayoutManager || lm instanceof StaggeredGridLayoutManager) {
            drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        List<?> data = adapter.getData();
        // Adapter positions can be -1 (NO_POSITION) while the layout is changing, so both are
        // range-checked against the data. A fixed target refuses the drop, and returning false
        // tells ItemTouchHelper that nothing moved.
        if (from < 0 || to < 0 || from >= data.size() || to >= data.size() || isFixed(to)) {
            return false;
        }
        // Fixed positions in between are stepped over, so they keep their items.
        int step = from < to ? 1 : -1;
        // With position 2 fixed and a drag from 1 to 3: j=2 is skipped. Then items 1 and 3 are
        // swapped and notifyItemMoved(1,3) shifts rows 2 and 3 up by one. notifyItemMoved(2,1)
        // puts the former row 3 at 1, so row 2 stays put. i becomes 3 and the loop ends, which it
        // always does because the target is not fixed.
        for (int i = from, j = from + step; i != to; j += step) {
            if (!isFixed(j)) {
                Collections.swap(data, i, j);
                adapter.notifyItemMoved(i, j);
                // The second notify is needed only when fixed rows were skipped; an adjacent swap
                // such as 1 to 2 has j - step equal to i.
                if (j - step != i) {
                    adapter.notifyItemMoved(j - step, i);
                }
                i = j;
            }
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // The scale-up happens only when a drag starts. clearView undoes it on release, and the
        // adapter's convert resets rows recycled mid-drag.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            viewHolder.itemView.setScaleX(1.1f);
            viewHolder.itemView.setScaleY(1.1f);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setScaleX(1f);
        viewHolder.itemView.setScaleY(1f);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
