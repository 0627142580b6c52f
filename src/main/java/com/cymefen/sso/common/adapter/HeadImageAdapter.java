/*
 * Builds each avatar cell in code: a 64 dp square FrameLayout with 3 dp padding, holding a
 * centre-cropped ImageView that Glide fills from the item's image address. The item's check flag
 * decides whether the frame gets a border in the main colour and is marked selected. The caller
 * flips the flags in its list and notifies the adapter to move the mark.
 */
package com.cymefen.sso.common.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cymefen.sso.R;
import com.cymefen.sso.bean.home.HeadImageBean;

import java.util.List;

/**
 * Grid of the avatars the user can choose; the checked one gets a coloured frame.
 */
public class HeadImageAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<HeadImageBean> list;

    public HeadImageAdapter(Activity activity, List<HeadImageBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public HeadImageBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout frame;
        ImageView image;
        // Sizes from dp, e.g. density 3.0 gives a 192 px cell and 9 px of padding. The padding is
        // also the border width, so the stroke lies in the band the image leaves free.
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        int pad = (int) (3 * activity.getResources().getDisplayMetrics().density);
        if (convertView instanceof FrameLayout) {
            frame = (FrameLayout) convertView;
            // A recycled cell was built by the else branch, so its first child is the ImageView.
            image = (ImageView) frame.getChildAt(0);
        } else {
            frame = new FrameLayout(activity);
            frame.setLayoutParams(new AbsListView.LayoutParams(size, size));
            frame.setPadding(pad, pad, pad, pad);
            image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        HeadImageBean bean = list.get(position);
        Glide.with(activity).load(bean.getImg()).into(image);
        if (bean.isCheck()) {
            GradientDrawable border = new GradientDrawable();
            border.setStroke(pad, activity.getResources().getColor(R.color.color_main));
            border.setColor(Color.TRANSPARENT);
            frame.setBackground(border);
        } else {
            // Clears the border explicitly, because a recycled cell may still carry the frame of
            // an avatar that was checked before.
            frame.setBackground(null);
        }
        frame.setSelected(bean.isCheck());
        return frame;
    }
}
