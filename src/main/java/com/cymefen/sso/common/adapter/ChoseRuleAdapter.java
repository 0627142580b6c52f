/*
 * RecyclerView adapter for role groups; the item list datas and the context are inherited from
 * RcvBaseAdapter. Each bound row sets the group name in tv_type and attaches a fresh TagAdapter
 * that shows one tv_tag view per RolesBean in its TagFlowLayout. The initial tag selection comes
 * from each bean's isChose. A click flips that flag on the bean itself, so the choices live in the
 * UserRuleBean list and show up again whenever the row is rebound.
 */
package com.cymefen.sso.common.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.bean.login.UserRuleBean;
import com.cymefen.sso.common.base.RcvBaseAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ChoseRuleAdapter extends RcvBaseAdapter<UserRuleBean, ChoseRuleAdapter.ChoseRuleViewHolder> {

    public ChoseRuleAdapter(Context context) {
        super(context);
    }

    @Override
    public ChoseRuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ChoseRuleViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_rcv_chose_rule_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChoseRuleViewHolder holder, int position) {
        // A null group sets nothing, so a recycled holder keeps the text and tags from whatever
        // row it showed before.
        final UserRuleBean dataRules = datas.get(position);
        if (dataRules != null) {
            holder.tv_type.setText(dataRules.getGroupName());
            // A new TagAdapter is built on each bind. Its setSelected returns isChose, so tags
            // toggled earlier show as selected again after scrolling back.
            final TagAdapter tagAdapter = new TagAdapter<UserRuleBean.RolesBean>(dataRules.getRoles()) {
                @Override
                public View getView(FlowLayout parent, int position, UserRuleBean.RolesBean bean) {
                    // Inflated into fl_tag with attach set to false, so the flow layout can size
                    // the tag and then add it itself.
                    AppCompatTextView tagTv = (AppCompatTextView) LayoutInflater.from(ChoseRuleAdapter.this.context).inflate(R.layout.tv_tag, holder.fl_tag, false);
                    tagTv.setText(bean.getFrontrolename());
                    return tagTv;
                }

                @Override
                public boolean setSelected(int position, UserRuleBean.RolesBean bean) {
                    return bean.isChose();
                }
            };
            holder.fl_tag.setAdapter(tagAdapter);
            // Replaced on each bind. Here position is the tag index within this group, not the row
            // index. The click changes only the bean's isChose; nothing in this adapter redraws
            // the list afterwards.
            holder.fl_tag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    UserRuleBean.RolesBean tag = (UserRuleBean.RolesBean) tagAdapter.getItem(position);
                    if (tag != null) {
                        tag.setChose(!tag.isChose());
                    }
                    return true;
                }
            });


        }
    }

    /**
     * Looks up fl_tag and tv_type once per inflated item view so that binds can reuse them.
     */
    public static class ChoseRuleViewHolder extends RecyclerView.ViewHolder {
        TagFlowLayout fl_tag;
        TextView tv_type;

        public ChoseRuleViewHolder(View itemView) {
            super(itemView);
            fl_tag = (TagFlowLayout) itemView.findViewById(R.id.fl_tag);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }
}
