/*
 * Binds FriendInfo entries into selectable item_choose_friend rows with a name, an avatar and a
 * check icon chosen by the constructor's type value. The avatar uses the entry's image when one is
 * present. Otherwise an ssouserid of "-1" gets a fixed local drawable, and every other entry gets
 * a default generated from its id and name. Taps are passed as adapter positions to an optional
 * ItemClick.
 */
package com.cymefen.sso.activity.chat.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.utils.RongGenerate;
import com.cymefen.sso.model.response.FriendInfo;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import java.util.List;

public class ChooseFriendAdapter extends RecyclerView.Adapter<ChooseFriendAdapter.ViewHolder> {


    private ItemClick itemClick;
    protected Context mContext;
    protected List<FriendInfo> mDatas;
    protected LayoutInflater mInflater;
    /**
     * 1 hides the left check icon, 2 shows the right one, and anything else (0 from the
     * two-argument constructor) shows the left one.
     */
    private int type;

    public ChooseFriendAdapter(Context context, List<FriendInfo> list) {
        mContext = context;
        mDatas = list;
        mInflater = LayoutInflater.from(mContext);
    }

    public ChooseFriendAdapter(Context context, List<FriendInfo> list, int type) {
        mContext = context;
        mDatas = list;
        this.type = type;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<FriendInfo> getDatas() {
        return mDatas;
    }

    /**
     * Swaps the backing list without notifying, so callers refresh the adapter themselves. Returns
     * this so calls can chain.
     */
    public ChooseFriendAdapter setDatas(List<FriendInfo> datas) {
        this.mDatas = datas;
        return this;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvCity;
        ImageView avatar;
        ImageView checkIv, checkRightIv;
        View content;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCity = itemView.findViewById(R.id.item_name);
            avatar = itemView.findViewById(R.id.item_img);
            checkIv = itemView.findViewById(R.id.item_check);
            checkRightIv = itemView.findViewById(R.id.item_check_right);
            content = itemView.findViewById(R.id.content);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_choose_friend, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        FriendInfo friendInfo = mDatas.get(position);
        // Shown as-is with no fallback, unlike the contact and group choosers; the text set here
        // is read back later to seed the generated avatar.
        holder.tvCity.setText(friendInfo.getSsouserName());
        // Reports the position bound now; a tap does nothing while no ItemClick is set.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.onClick(position);
                }
            }
        });

        String serviceImg = friendInfo.getImg();
        if (TextUtils.isEmpty(serviceImg)) {
            // Calling equals on the literal keeps a null id from throwing; such an id goes to the
            // generated avatar, where it becomes the text "null".
            if ("-1".equals(friendInfo.getSsouserid())) {
                holder.avatar.setImageResource(R.drawable.seal_ic_mention_at);
            } else {
                GlideUtils.concerImg(holder.avatar, RongGenerate.generateDefaultAvatar(mContext
                        , friendInfo.getSsouserid() + "", holder.tvCity.getText().toString()));
            }
        } else {
            GlideUtils.concerImg(holder.avatar, serviceImg);
        }
        if (type == 1) {
            holder.checkIv.setVisibility(View.GONE);
        } else if (type == 2) {
            holder.checkRightIv.setVisibility(View.VISIBLE);
            // Icon by entry type: 1 uses ic_date_sel, 0 ic_notsel, -1 ic_sel_default. Other values
            // set nothing, so a recycled row keeps its previous image.
            if (friendInfo.getType() == 1) {
                holder.checkRightIv.setImageResource(R.drawable.ic_date_sel);
            } else if (friendInfo.getType() == 0) {
                holder.checkRightIv.setImageResource(R.drawable.ic_notsel);
            } else if (friendInfo.getType() == -1) {
                holder.checkRightIv.setImageResource(R.drawable.ic_sel_default);
            }
        } else {
            holder.checkIv.setVisibility(View.VISIBLE);
            if (friendInfo.getType() == 1) {
                holder.checkIv.setImageResource(R.drawable.ic_date_sel);
            } else if (friendInfo.getType() == 0) {
                holder.checkIv.setImageResource(R.drawable.ic_notsel);
            } else if (friendInfo.getType() == -1) {
                holder.checkIv.setImageResource(R.drawable.ic_sel_default);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows when no list has been supplied.
        return mDatas != null ? mDatas.size() : 0;
    }

    public ItemClick getItemClick() {
        return itemClick;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick {
        void onClick(int position);
    }

}
