/*
 * Shows each string of a list as a row of the update dialog, with a space prepended and each row
 * logged as it is bound. The count falls back to zero when the list cannot be sized.
 */
package com.cymefen.sso.common.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymefen.sso.R;

import java.util.List;

public class UpdateVersionAdapter extends BaseAdapter {

    private Context context;
    private int layout = R.layout.list_dailog_update;
    private List<String> shareWaps;
    /**
     * Overwritten on every getCount call.
     */
    private int count = 0;
    private String text;

    public UpdateVersionAdapter(Context context, List<String> shareWaps) {
        this.context = context;
        this.shareWaps = shareWaps;
    }

    @Override
    public int getCount() {
        // Reset before sizing, so a null list yields 0 through the caught exception instead of a
        // stale count.
        count =0;
        try {
            count = shareWaps.size();
        }catch (Exception e){
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 获取数据
     */
    @Override
    public Object getItem(int i) {
        return shareWaps.get(i);
    }

    /**
     * 获取数据的id
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * 返回row
     */
    @Override
    public View getView(final int position, View v, ViewGroup p) {
        ViewHolder holder;
        View view;
        if (v == null) {
            holder = new ViewHolder();
            view = View.inflate(context, layout, null);
            holder.tv_name = view.findViewById(R.id.text_list_dialog_update_context);
            view.setTag(holder);
        } else {
            view = v;
            holder = (ViewHolder) view.getTag();
        }
        // Prepends one space; for example, "Fix login" is shown as " Fix login". The text field
        // keeps only the last bound row.
        text = " "+shareWaps.get(position);
        Log.d("updateStr","更新："+text);
        holder.tv_name.setText(String.valueOf(text));
        return view;
    }

    public class ViewHolder {
        TextView tv_name;
    }
}
