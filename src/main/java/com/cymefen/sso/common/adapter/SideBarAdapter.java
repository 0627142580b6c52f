/*
 * Shows each side-bar entry as one TextView holding its name, padded by 10 dp. The list is kept by
 * reference, and a null list gives an empty view.
 */
package com.cymefen.sso.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymefen.sso.bean.home.SideBarBean;

import java.util.List;

/**
 * List of the side-bar entries (their names).
 */
public class SideBarAdapter extends BaseAdapter {

    private final Context context;
    private final List<SideBarBean> list;

    public SideBarAdapter(Context context, List<SideBarBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public SideBarBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a TextView row is reused; a null or any other recycled view gets a new TextView.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 10 dp in pixels, e.g. density 1.5 gives 15 px on every side.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(list.get(position).getName());
        return tv;
    }
}
