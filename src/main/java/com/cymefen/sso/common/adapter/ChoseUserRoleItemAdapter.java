/*
 * ListView adapter that draws a flat list of RolesBean as rows, each with a checkbox, the role
 * name and the role description. getView reuses views through a Holder kept in the view tag. It
 * sets the texts on every call, then picks the selected or unselected look from isChose. The
 * adapter never writes isChose itself, so a row only changes its look after its bean changes and
 * the list is redrawn.
 */
package com.cymefen.sso.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.bean.login.UserRuleBean;

import java.util.List;

public class ChoseUserRoleItemAdapter extends BaseAdapter {

    private Context context;
    private List<UserRuleBean.RolesBean> choseRoleBeanList;

    public ChoseUserRoleItemAdapter(Context context, List<UserRuleBean.RolesBean> choseRoleBeanList) {
        this.context = context;
        this.choseRoleBeanList = choseRoleBeanList;
    }

    @Override
    public int getCount() {
        return choseRoleBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return choseRoleBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The layout is inflated and the four views are looked up only when no view is recycled;
        // later calls get them back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_chose_user_rule_item, parent, false);
            holder = new Holder();

            holder.rootLay = (LinearLayout) convertView.findViewById(R.id.rootLay);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.roluName = (TextView) convertView.findViewById(R.id.roluName);
            holder.roleDesc = (TextView) convertView.findViewById(R.id.roleDesc);


            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The name and description are set unconditionally, so a recycled row never shows the
        // previous role's text.
        final UserRuleBean.RolesBean bean = choseRoleBeanList.get(position);
        holder.roluName.setText(bean.getFrontrolename());
        holder.roleDesc.setText(bean.getFrontroleinfo());


        // Both branches set the checkbox, the background and both text colours. If either branch
        // left one out, a recycled row could keep the other state's look: selected rows are
        // color_3FA5E7 with white text, unselected ones white with black_3 text.
        if (bean.isChose()) {
            holder.checkBox.setChecked(true);
            // Resources.getColor(int, Theme) exists from API level 23; the theme passed here is
            // null.
            holder.rootLay.setBackgroundColor(context.getResources().getColor(R.color.color_3FA5E7, null));
            holder.roluName.setTextColor(context.getResources().getColor(R.color.white, null));
            holder.roleDesc.setTextColor(context.getResources().getColor(R.color.white, null));
        } else {
            holder.checkBox.setChecked(false);
            holder.rootLay.setBackgroundColor(context.getResources().getColor(R.color.white, null));
            holder.roluName.setTextColor(context.getResources().getColor(R.color.black_3, null));
            holder.roleDesc.setTextColor(context.getResources().getColor(R.color.black_3, null));
        }


        return convertView;
    }


    public class Holder {
        public LinearLayout rootLay;
        public CheckBox checkBox;
        public TextView roluName;
        public TextView roleDesc;
    }

}
