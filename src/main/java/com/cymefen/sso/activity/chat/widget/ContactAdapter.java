/*
 * Binds ContactInfo entries into plain fragment_frend_item rows that show a name and an avatar,
 * with no selection icon. The name falls back from display name to nickname to getRongcloudId.
 * Four fixed friend ids get bundled drawables, and the others use the head image or a generated
 * default. Taps go to an optional ItemClick as the bound position.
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
import com.cymefen.sso.model.response.ContactInfo;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {

    protected Context mContext;
    protected List<ContactInfo> mDatas;
    protected LayoutInflater mInflater;
    private ItemClick itemClick;

    public ContactAdapter(Context context, List<ContactInfo> list) {
        mContext = context;
        mDatas = list;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<ContactInfo> getDatas() {
        return mDatas;
    }

    /**
     * Replaces the list reference only, so rows refresh after the caller notifies the adapter.
     * Returns this for chaining.
     */
    public ContactAdapter setDatas(List<ContactInfo> datas) {
        this.mDatas = datas;
        return this;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvCity;
        ImageView avatar;
        View content;
        TextView tvPhone;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCity = itemView.findViewById(R.id.tvCity);
            avatar = itemView.findViewById(R.id.ivAvatar);
            content = itemView.findViewById(R.id.content);
            tvPhone = itemView.findViewById(R.id.item_phone);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fragment_frend_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ContactInfo friendInfo = mDatas.get(position);
        // The label fallback ends at getRongcloudId, not at the friend id that the avatar code
        // uses; a null value there shows as "null".
        if (!TextUtils.isEmpty(friendInfo.getDisplayName())) {
            holder.tvCity.setText(friendInfo.getDisplayName());
        } else if (!TextUtils.isEmpty(friendInfo.getNickName())) {
            holder.tvCity.setText(friendInfo.getNickName());
        } else {
            holder.tvCity.setText(friendInfo.getRongcloudId() + "");
        }
        // Captures this bind's position; a tap is dropped while no ItemClick is registered.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.onClick(position);
                }
            }
        });

        String serviceImg = friendInfo.getHeadImg();
        // 固定编号的条目使用本地图标
        if ("001".equals(friendInfo.getFriendId())) {
            GlideUtils.concerImg(holder.avatar, R.drawable.ic_wdts);
        } else if ("002".equals(friendInfo.getFriendId())) {
            GlideUtils.concerImg(holder.avatar, R.drawable.ic_wdgjq);
        } else if ("003".equals(friendInfo.getFriendId())) {
            GlideUtils.concerImg(holder.avatar, R.drawable.ic_wdql);
        } else if ("004".equals(friendInfo.getFriendId())) {
            GlideUtils.concerImg(holder.avatar, R.drawable.ic_kf);
        } else if (TextUtils.isEmpty(serviceImg)) {
            // Unlike the label, this seeds the default avatar with the raw display name, which may
            // be empty even when a nickname was shown.
            GlideUtils.concerImg(holder.avatar, RongGenerate.generateDefaultAvatar(mContext
                    , friendInfo.getFriendId() + "", friendInfo.getDisplayName()));
        } else {
            GlideUtils.concerImg(holder.avatar, serviceImg);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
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
