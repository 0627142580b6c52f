/*
 * Shows each string of the list as a centred, padded TextView sized to its text, and reports taps
 * to the single listener set with setOnItemClickListener. The listener also receives the tapped
 * name view, so the caller can change that view directly.
 */
package com.cymefen.sso.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Horizontal row of names (product types); a tap reports the position and the name's view.
 */
public class QuickReportAdapter extends RecyclerView.Adapter<QuickReportAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(int position, TextView nameTv);
    }

    private final List<String> list;
    /**
     * May stay null; taps are then dropped.
     */
    private OnItemClickListener listener;

    public QuickReportAdapter(List<String> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        int pad = (int) (10 * parent.getContext().getResources().getDisplayMetrics().density);
        // 10 dp on the sides and half of that above and below; at density 2.0 this gives 20 px and
        // 10 px.
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.nameTv.setText(list.get(position));
        holder.nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time rather than the bound one, since items may have
                // moved. NO_POSITION, which occurs during a pending update or after removal, is
                // ignored.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onClick(pos, holder.nameTv);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;

        ViewHolder(TextView itemView) {
            super(itemView);
            nameTv = itemView;
        }
    }
}
