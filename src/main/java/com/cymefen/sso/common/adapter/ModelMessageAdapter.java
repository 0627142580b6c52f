/*
 * Turns a list of message entries into rows for a SectionPinAdapter list. Each row shows either a
 * message (name, time and bracketed app name) or an empty-state layout. The entry's select flag
 * picks the view type. getView inflates a layout only when no recycled view is offered, and keeps
 * a holder in the tag. Calling setData swaps the list and redraws.
 */
package com.cymefen.sso.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.bean.home.MessageDetailsBean;
import com.cymefen.sso.common.widget.sectionpin.SectionPinAdapter;
import com.cymefen.sso.utils.DateUtils;

import java.util.List;

public class ModelMessageAdapter extends SectionPinAdapter {
    private Context mContext = null;

    private static final int VIEW_TYPE_ITEM_CONTENT = 0;
    private static final int VIEW_TYPE_ITEM_CONTENT_EMPTY = 1;
    /**
     * The same list object the caller passes in; setData reassigns it.
     */
    private List<MessageDetailsBean> mData = null;

    public ModelMessageAdapter(Context context, List<MessageDetailsBean> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Notifies the list itself after the swap, so one call is enough.
     */
    public void setData(List<MessageDetailsBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is treated as zero entries.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public MessageDetailsBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, matching the constants 0 and 1; ListView needs every returned type to be
        // below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // select equal to 1 picks the empty-state layout; every other value shows the message row.
        if (mData.get(position).getSelect() == 1) {
            viewType = VIEW_TYPE_ITEM_CONTENT_EMPTY;
        } else {
            viewType = VIEW_TYPE_ITEM_CONTENT;
        }
        return viewType;
    }

    @Override
    public boolean isSection(int position) {
        // No position is reported as a section.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // The recycled convertView always comes from a row of the same type, which is why each
        // holder cast below matches its tag.
        int type = getItemViewType(position);

        if (type == VIEW_TYPE_ITEM_CONTENT) {
            ViewContentHolder holder;
            if (convertView == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.activity_first_main_model_message, parent, false);
                holder = new ViewContentHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewContentHolder) view.getTag();
            }

            holder.tv_name.setText(mData.get(position).getMessagename());
            // toDate parses the stored time and toStrings formats it; appending "" makes the text
            // a String.
            holder.tv_time.setText(DateUtils.toStrings(DateUtils.toDate(mData.get(position).getMessagetime()))+ "");
            // Brackets wrap the app name, so an app named Mail shows as [Mail].
            holder.tv_title.setText("[" + mData.get(position).getAppname() + "]");
        } else if (type == VIEW_TYPE_ITEM_CONTENT_EMPTY) {
            ViewSectionEmptyHolder holder;

            if (convertView == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.activity_empty_information, parent, false);
                holder = new ViewSectionEmptyHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewSectionEmptyHolder) view.getTag();
            }
        } else {
            view = null;
        }

        return view;
    }

    private class ViewContentHolder {
        TextView tv_time, tv_name, tv_title;

        ViewContentHolder(View v){
            tv_time = v.findViewById(R.id.text_model_message_time);
            tv_name = v.findViewById(R.id.text_model_message_name);
            tv_title = v.findViewById(R.id.text_model_message_title);
        }
    }

    private class ViewSectionEmptyHolder {
        private TextView mViewSectionName;

        /**
         * No child views are looked up; the empty layout needs no binding.
         */
        ViewSectionEmptyHolder(View v){

        }
    }
}
