/*
 * Shows each feedback type as one padded TextView holding its dictname. The list is kept by
 * reference, so the caller changes it and then notifies the adapter.
 */
package com.cymefen.sso.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymefen.sso.bean.centre.FeedbackTypeBean;

import java.util.List;

/**
 * List of the feedback types (their dictname).
 */
public class FeedbackTypeAdapter extends BaseAdapter {

    private final Context context;
    private final List<FeedbackTypeBean> list;

    public FeedbackTypeAdapter(Context context, List<FeedbackTypeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list draws no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public FeedbackTypeBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a TextView, which every row built here is.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12 dp in pixels, e.g. density 2.0 gives 24 px on each side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(list.get(position).getDictname());
        return tv;
    }
}
