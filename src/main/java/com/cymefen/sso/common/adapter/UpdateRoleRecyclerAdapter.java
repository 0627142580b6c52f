/*
 * Lists roles with a title and a selection icon, where a bean's iscurrent value of 1 means
 * selected. Tapping a row flips that value between 1 and 0 on the bean itself and swaps the icon
 * in place, leaving other rows unchanged, so several roles can be current at once. Callers read
 * the choice back from the list they passed in.
 */
package com.cymefen.sso.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.bean.login.FrontRoleBean;
import com.cymefen.sso.utils.ImgHelperUtils;
import com.cymefen.sso.utils.StringUtils;

import java.util.List;

public class UpdateRoleRecyclerAdapter extends RecyclerView.Adapter<UpdateRoleRecyclerAdapter.ViewHolder> {

    /**
     * Not copied; taps write iscurrent into these beans.
     */
    private List<FrontRoleBean> frontRoleBeanList;
    private Context mContext;


    public UpdateRoleRecyclerAdapter(Context mContext, List<FrontRoleBean> frontRoleBeanList) {
        this.mContext = mContext;
        this.frontRoleBeanList = frontRoleBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 创建一个View
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_role_text, parent, false);
        // 创建一个ViewHolder
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;


    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // An empty name clears the title, so a recycled row does not keep the previous row's text.
        if (!StringUtils.isEmpty(frontRoleBeanList.get(position).getFrontrolename())) {
            holder.mTitle.setText(frontRoleBeanList.get(position).getFrontrolename());
        } else {
            holder.mTitle.setText("");
        }
        // A null iscurrent, or any value other than 1, shows the unselected icon.
        if(frontRoleBeanList.get(position).getIscurrent()!=null&&frontRoleBeanList.get(position).getIscurrent() == 1){
            holder.mImg.setImageBitmap(ImgHelperUtils.readBitMap(mContext,R.mipmap.bselec));
        }else{
            holder.mImg.setImageBitmap(ImgHelperUtils.readBitMap(mContext,R.mipmap.select_role));
        }

        // The position captured at bind time picks the bean. The icon is changed directly, without
        // notifying the adapter.
        holder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(frontRoleBeanList.get(position).getIscurrent()!=null&&frontRoleBeanList.get(position).getIscurrent()==1){
                    frontRoleBeanList.get(position).setIscurrent(0);
                    holder.mImg.setImageBitmap(ImgHelperUtils.readBitMap(mContext,R.mipmap.select_role));
                }else{
                    frontRoleBeanList.get(position).setIscurrent(1);
                    holder.mImg.setImageBitmap(ImgHelperUtils.readBitMap(mContext,R.mipmap.bselec));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return frontRoleBeanList.size();
    }

    /**
     * Looks up the row's three views once, when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView mTitle;
        RelativeLayout rl_select;

        ViewHolder(View itemView) {
            super(itemView);
            rl_select = itemView.findViewById(R.id.rl_role_select);
            mTitle = (TextView) itemView.findViewById(R.id.itemTvTitle);
            mImg = (ImageView) itemView.findViewById(R.id.img_select);
        }
    }

}
