/*
 * Fills each home grid cell from the adapter_first_main_model layout: the entry's name, its
 * picture loaded through GlideUtils with a fallback image, and a new badge. The grid passed in is
 * only stored and handed back by getGridView, so callers can reach the grid an adapter belongs to.
 */
package com.cymefen.sso.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.bean.home.ModeladFunctionBean;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import java.util.List;

/**
 * Home function grid: icon and name of each entry (row layout adapter_first_main_model).
 */
public class ModelAdapter extends BaseAdapter {

    private final Context context;
    private final List<ModeladFunctionBean> list;
    private final GridView gridView;

    public ModelAdapter(Context context, List<ModeladFunctionBean> list, GridView gridView) {
        this.context = context;
        this.list = list;
        this.gridView = gridView;
    }

    public GridView getGridView() {
        return gridView;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ModeladFunctionBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when there is one. There is no holder, so the views are looked
        // up again on each call.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.adapter_first_main_model, parent, false);
        ModeladFunctionBean bean = list.get(position);
        TextView name = view.findViewById(R.id.text_model_name);
        ImageView img = view.findViewById(R.id.img_model_name);
        ImageView newIv = view.findViewById(R.id.img_new);
        ImageView updateIv = view.findViewById(R.id.img_update);
        name.setText(bean.getEntrancename());
        // An empty picture address gets the function8 image as its fallback, and any other address
        // gets the zblogo image. GlideUtils receives the address in both cases.
        if (TextUtils.isEmpty(bean.getEntrancepic())) {
            GlideUtils.showImg(img, bean.getEntrancepic(), R.mipmap.function8);
        } else {
            GlideUtils.showImg(img, bean.getEntrancepic(), R.mipmap.zblogo);
        }
        // The badge views may be absent from the layout, hence the null checks. The new badge
        // shows only when isnew is exactly 1, and the update badge is always hidden.
        if (newIv != null) {
            newIv.setVisibility(bean.getIsnew() == 1 ? View.VISIBLE : View.GONE);
        }
        if (updateIv != null) {
            updateIv.setVisibility(View.GONE);
        }
        return view;
    }
}
