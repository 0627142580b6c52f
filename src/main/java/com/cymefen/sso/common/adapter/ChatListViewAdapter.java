/*
 * Feeds a ListView with one image per SSoBookBean. getView inflates the layout only when no
 * recycled view is given and caches the image view in a Holder set as the view's tag. Every call
 * then loads the entry's URL through GlideUtils.showImg, with R.mipmap.zblogo as the third
 * argument.
 */
package com.cymefen.sso.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cymefen.sso.R;
import com.cymefen.sso.bean.home.SSoBookBean;
import com.cymefen.sso.common.widget.CircleImageView;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import java.util.List;

public class ChatListViewAdapter extends BaseAdapter {
    private List<SSoBookBean> listDate;
    private int layout = R.layout.chat_list_adapter;
    private Context context;

    public ChatListViewAdapter(Context context, List<SSoBookBean> listDate) {
        this.context = context;
        this.listDate = listDate;
    }


    @Override
    public int getCount() {
        return listDate.size();
    }

    @Override
    public Object getItem(int i) {
        return listDate.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the list contents change.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled views bring back the Holder stored in their tag, so findViewById runs once per
        // inflated view, not once per row.
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = View.inflate(context, layout, null);
            holder.img = (CircleImageView) view.findViewById(R.id.img_book_logo);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Runs on every call, including for recycled views, so the image left over from a previous
        // row is replaced.
        GlideUtils.showImg(holder.img, listDate.get(i).getUrl(), R.mipmap.zblogo);


        return view;
    }

    public class Holder {
        ImageView img;
    }
}
