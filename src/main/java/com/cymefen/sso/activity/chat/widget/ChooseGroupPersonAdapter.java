/*
 * Binds GroupUserInfo members into selectable item_choose_friend rows in the same way as the
 * contact chooser, but keyed by member id. The label falls back from name to nickname to member
 * id. The avatar falls back from head image to a default generated from the member id and the
 * label. The constructor's type picks which check icon shows the member's type-based state, and
 * row taps reach an optional ItemClick as the bound position.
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
import com.cymefen.sso.model.response.GroupUserInfo;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import java.util.List;

public class ChooseGroupPersonAdapter extends RecyclerView.Adapter<ChooseGroupPersonAdapter.ViewHolder> {

    protected Context mContext;
    protected List<GroupUserInfo> mDatas;
    protected LayoutInflater mInflater;
    private ItemClick itemClick;
    /**
     * Mode flag read on every bind: 1 hides the left check icon, 2 uses the right icon, and other
     * values use the left icon.
     */
    private int type;

    public ChooseGroupPersonAdapter(Context context, List<GroupUserInfo> list) {
        mContext = context;
        mDatas = list;
        mInflater = LayoutInflater.from(mContext);
    }

    public ChooseGroupPersonAdapter(Context context, List<GroupUserInfo> list, int type) {
        mContext = context;
        mDatas = list;
        this.type = type;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<GroupUserInfo> getDatas() {
        return mDatas;
    }

    /**
     * Stores the new list reference without any notify call, so visible rows change only after the
     * caller notifies. Returns this.
     */
    public ChooseGroupPersonAdapter setDatas(List<GroupUserInfo> datas) {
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
        GroupUserInfo friendInfo = mDatas.get(position);
        // A null or empty name drops to the nickname and then to the member id; a null member id
        // prints as "null".
        if (!TextUtils.isEmpty(friendInfo.getName())) {
            holder.tvCity.setText(friendInfo.getName());
        } else if (!TextUtils.isEmpty(friendInfo.getNickName())) {
            holder.tvCity.setText(friendInfo.getNickName());
        } else {
            holder.tvCity.setText(friendInfo.getMemberId() + "");
        }
        // A new listener on each bind closes over this position; taps are ignored until
        // setItemClick is called.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.onClick(position);
                }
            }
        });

        String serviceImg = friendInfo.getHeadImg();
        if (TextUtils.isEmpty(serviceImg)) {
            // Reads back the label set above, so the fallback name also seeds the default avatar.
            // For example, a member with no name but the nickname "Li" gets an avatar built from
            // its id and "Li".
            GlideUtils.concerImg(holder.avatar, RongGenerate.generateDefaultAvatar(mContext
                    , friendInfo.getMemberId() + "", holder.tvCity.getText().toString()));
        } else {
            GlideUtils.concerImg(holder.avatar, serviceImg);
        }
        // Member types 1, 0 and -1 map to ic_date_sel, ic_notsel and ic_sel_default. In mode 1 no
        // icon is set at all, and unmatched types leave the recycled image untouched.
        if (type == 1) {
            holder.checkIv.setVisibility(View.GONE);
        } else if (type == 2) {
            holder.checkRightIv.setVisibility(View.VISIBLE);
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
        // Returns 0 rather than failing when the list is null.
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
