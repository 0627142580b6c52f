/*
 * Binds ContactInfo entries into selectable item_choose_friend rows that show a name, an avatar
 * and a selection icon. The name falls back from display name to nickname to friend id. The avatar
 * falls back to a generated default when no head image is set. The int type chosen at construction
 * decides which check icon is used, and row taps are passed as adapter positions to an optional
 * ItemClick listener.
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

public class ChooseContactAdapter extends RecyclerView.Adapter<ChooseContactAdapter.ViewHolder> {

    protected Context mContext;
    protected List<ContactInfo> mDatas;
    protected LayoutInflater mInflater;
    private ItemClick itemClick;
    /**
     * Display mode: 1 hides the left check icon, 2 uses the right check icon, and any other value,
     * including the default 0, uses the left one.
     */
    private int type;

    public ChooseContactAdapter(Context context, List<ContactInfo> list) {
        mContext = context;
        mDatas = list;
        mInflater = LayoutInflater.from(mContext);
    }

    public ChooseContactAdapter(Context context, List<ContactInfo> list, int type) {
        mContext = context;
        mDatas = list;
        this.type = type;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<ContactInfo> getDatas() {
        return mDatas;
    }

    /**
     * Replaces the list reference only, so rows refresh only after the caller notifies the
     * adapter. Returns this for chaining.
     */
    public ChooseContactAdapter setDatas(List<ContactInfo> datas) {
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
        // TextUtils.isEmpty treats null and empty alike, so the name drops to the nickname and
        // then to the friend id; a null id is concatenated into the text "null".
        ContactInfo friendInfo = mDatas.get(position);
        if (!TextUtils.isEmpty(friendInfo.getDisplayName())) {
            holder.tvCity.setText(friendInfo.getDisplayName());
        } else if (!TextUtils.isEmpty(friendInfo.getNickName())) {
            holder.tvCity.setText(friendInfo.getNickName());
        } else {
            holder.tvCity.setText(friendInfo.getFriendId() + "");
        }
        // A new listener is made on every bind and reports the position captured here; taps do
        // nothing until setItemClick supplies a listener.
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
            // The default avatar is built from the friend id and the name already written to the
            // row, so this must run after the name is set.
            GlideUtils.concerImg(holder.avatar, RongGenerate.generateDefaultAvatar(mContext
                    , friendInfo.getFriendId() + "", holder.tvCity.getText().toString()));
        } else {
            GlideUtils.concerImg(holder.avatar, serviceImg);
        }
        // Entry type picks the icon: 1 uses ic_date_sel, 0 ic_notsel, -1 ic_sel_default. Any other
        // value sets nothing, so a recycled row keeps its previous image.
        if (type == 1) {
            holder.checkIv.setVisibility(View.GONE);
        }else if (type==2){
            holder.checkRightIv.setVisibility(View.VISIBLE);
            if (friendInfo.getType() == 1) {
                holder.checkRightIv.setImageResource(R.drawable.ic_date_sel);
            } else if (friendInfo.getType() == 0) {
                holder.checkRightIv.setImageResource(R.drawable.ic_notsel);
            } else if (friendInfo.getType() == -1) {
                holder.checkRightIv.setImageResource(R.drawable.ic_sel_default);
            }
        }else {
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
        // A null list counts as zero rows instead of throwing.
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
