/*
 * Binds a list of MessageDetailsBean entries into message rows that show a name, a formatted time
 * and a bracketed app name, and sends a tapped row to one of two screens. onCreateViewHolder
 * inflates each row, and ViewHolder looks up its views once. onBindViewHolder fills those views
 * and attaches a click listener that reads the same list entry again when the row is tapped. The
 * list is kept by reference, so the item count and the bound data follow whatever the caller's
 * list holds when they run.
 */
package com.cymefen.sso.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.activity.main.HomeWebViewActivity;
import com.cymefen.sso.activity.main.MessageDetailsActivity;
import com.cymefen.sso.bean.home.MessageDetailsBean;
import com.cymefen.sso.utils.DateUtils;
import com.cymefen.sso.utils.StringUtils;

import java.util.List;

public class ModelMessageRecycleAdapter extends RecyclerView.Adapter<ModelMessageRecycleAdapter.ViewHolder> {
    private Context mContext;
    private List<MessageDetailsBean> frontRoleBeanList;

    public ModelMessageRecycleAdapter(Context context, List<MessageDetailsBean> frontRoleBeans) {
        this.mContext = context;
        this.frontRoleBeanList = frontRoleBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_first_main_model_message, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_name.setText(frontRoleBeanList.get(position).getMessagename());
        // The stored time string is parsed to a Date and then formatted back; appending "" makes
        // the argument a String, so a null result shows as the text "null".
        holder.tv_time.setText(DateUtils.toStrings(DateUtils.toDate(frontRoleBeanList.get(position).getMessagetime())) + "");
        holder.tv_title.setText("[" + frontRoleBeanList.get(position).getAppname() + "]");
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Messages of type 1, or any message with an empty messageurl, open the plain
                // detail screen; all others open the web view. For example, type 2 with messageurl
                // set goes to the web view, while type 2 with an empty messageurl still opens the
                // detail screen.
                if (frontRoleBeanList.get(position).getMessagetype() == 1 || StringUtils.isEmpty(frontRoleBeanList.get(position).getMessageurl())) {
                    Intent intent = new Intent(mContext, MessageDetailsActivity.class);
                    // trim() is called directly on the content, so this branch requires
                    // getMessagecontent to be non-null.
                    intent.putExtra("content", frontRoleBeanList.get(position).getMessagecontent().trim());
                    intent.putExtra("name", frontRoleBeanList.get(position).getAppname());
                    intent.putExtra("messageid", frontRoleBeanList.get(position).getMessageid());
                    intent.putExtra("time", frontRoleBeanList.get(position).getMessagetime());
                    intent.putExtra("title", frontRoleBeanList.get(position).getMessagename());
                    // The "select" extra marks this branch with "1"; the web-view branch passes
                    // "2".
                    intent.putExtra("select", "1");
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, HomeWebViewActivity.class);
                    intent.putExtra("title", frontRoleBeanList.get(position).getMessagename());
                    intent.putExtra("issingle", 1);
                    // apploginurl is passed twice, under "url" and under "apploginUrl", while the
                    // message's own link goes in "redirect".
                    intent.putExtra("url", frontRoleBeanList.get(position).getApploginurl());
                    intent.putExtra("redirect", frontRoleBeanList.get(position).getMessageurl());
                    intent.putExtra("type", frontRoleBeanList.get(position).getMessagetype());
                    intent.putExtra("appid", frontRoleBeanList.get(position).getAppid());
                    intent.putExtra("messageid", frontRoleBeanList.get(position).getMessageid());
                    intent.putExtra("apploginUrl", frontRoleBeanList.get(position).getApploginurl());
                    intent.putExtra("select", "2");
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return frontRoleBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time, tv_title;
        TextView tv_name;
        LinearLayout rootView;

        /**
         * Each of the four views is looked up once per inflated row; an id absent from the row
         * layout leaves its field null.
         */
        ViewHolder(View view) {
            super(view);
            tv_time = (TextView) view.findViewById(R.id.text_model_message_time);
            tv_name = (TextView) view.findViewById(R.id.text_model_message_name);
            tv_title = (TextView) view.findViewById(R.id.text_model_message_title);
            rootView = (LinearLayout) view.findViewById(R.id.ll_root_message);

        }
    }
}
