package com.cymefen.sso.common.dragswipe;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cymefen.sso.bean.home.ModeladFunctionBean;

import java.util.List;

/**
 * Function entries that can be reordered by long-press drag once the adapter is on a
 * RecyclerView; the draggable module's moves list names the entries that stay put.
 */
public class DragAndSwipeAdapter extends BaseQuickAdapter<ModeladFunctionBean, BaseViewHolder> {

    private final BaseDraggableModule draggableModule;

    public DragAndSwipeAdapter(int layoutResId, List<ModeladFunctionBean> data) {
        super(layoutResId, data);
        draggableModule = new BaseDraggableModule(this);
    }

    public BaseDraggableModule getDraggableModule() {
        return draggableModule;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        draggableModule.attachToRecyclerView(recyclerView);
    }

    /** Resets the drag look a recycled row may still carry. */
    @Override
    protected void convert(BaseViewHolder helper, ModeladFunctionBean item) {
        helper.itemView.setScaleX(1f);
        helper.itemView.setScaleY(1f);
    }
}
