package com.cymefen.sso.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter base holding the context, the item list and the item click listener.
 */
public abstract class RcvBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<T> datas = new ArrayList<>();
    protected ItemClickListener clickListener;

    public RcvBaseAdapter(Context context) {
        this.context = context;
    }

    public List<T> getDatas() {
        return datas;
    }

    /**
     * Replaces the items with the given list and redraws.
     */
    public void refrenshData(List<T> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public interface ItemClickListener {
        void onClick(int position);
    }
}
