/*
 * Lists books grouped by first letter, showing a letter tag on the first row of each group and a
 * tappable selection icon on every row. The displayed list and a second full list are kept
 * separately. Toggling a row flips the bean's flag and redraws its icon in place. It then collects
 * every selected bean from the full list into a horizontal strip built on MoreChatActivity's
 * static scrollView and gridView. Section lookups compare the uppercased first character of each
 * bean's firstcode.
 */
package com.cymefen.sso.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.activity.main.MoreChatActivity;
import com.cymefen.sso.bean.home.SSoBookBean;
import com.cymefen.sso.common.widget.CircleImageView;
import com.cymefen.sso.utils.ImgHelperUtils;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class SortMoreBookAdapter extends RecyclerView.Adapter<SortMoreBookAdapter.ViewHolder> {
    /**
     * The rows currently shown; getItemCount, binding and the section lookups all read this list.
     */
    private List<SSoBookBean> mData;
    /**
     * The full list that showTopSelectImg scans for selected beans and that getSelectData returns.
     */
    private List<SSoBookBean> mDataAll;
    private LayoutInflater mInflater;
    private Context mContext;
    private Activity activity;
    //RecyclerView的ItemClick事件监听器
    private SortBookAdapter.OnItemClickListener mOnItemClickListener;
    public SortMoreBookAdapter(Context context, List<SSoBookBean> data,List<SSoBookBean> mDatas,Activity activity) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        mDataAll=mDatas;
        mContext = context;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_book_more, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tvTag = view.findViewById(R.id.text_tag);
        viewHolder.tvName = view.findViewById(R.id.text_book_name);
        viewHolder.img = (CircleImageView) view.findViewById(R.id.img_book_logo);
        viewHolder.tvDistrName =  view.findViewById(R.id.text_book_distrname);
        viewHolder.ll_root =  view.findViewById(R.id.img_book_select);
        return viewHolder;
    }

    ChatListViewAdapter chatListViewAdapter;
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //对当前位置进行判断,如果等于首字母的位置,说明属于该分组的第一个元素,此时显示分组标签
        if (position == getPositionForSection(getSectionForPosition(position))) {
            // With firstcodes A, A, B, the tag shows at positions 0 and 2 only, because each is
            // the first index found for its letter.
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(mData.get(position).getFirstcode());
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }
        // The listener is attached only if it was set before this row was bound; rows bound
        // earlier keep no click handler.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        // Restores the icon from the bean's flag on each bind, because recycled rows may carry the
        // other state.
        if(mData.get(position).isSelect()){
            holder.ll_root.setImageBitmap(ImgHelperUtils.readBitMap(mContext,R.mipmap.seradi));
        }else{
            holder.ll_root.setImageBitmap(ImgHelperUtils.readBitMap(mContext,R.mipmap.radi));
        }
        GlideUtils.showImg(holder.img,mData.get(position).getUrl(),R.mipmap.zblogo);
        holder.tvName.setText(mData.get(position).getName());
        holder.tvDistrName.setText(mData.get(position).getDistrname());
        // Flips the flag on the displayed bean and swaps the icon directly, without notifying the
        // adapter. The summary is rebuilt from mDataAll, so the bean appears in it only if the
        // same object is in that list.
        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData.get(position).isSelect()){
                    mData.get(position).setSelect(false);
                    holder.ll_root.setImageBitmap(ImgHelperUtils.readBitMap(mContext,R.mipmap.radi));
                }else{
                    mData.get(position).setSelect(true);
                    holder.ll_root.setImageBitmap(ImgHelperUtils.readBitMap(mContext,R.mipmap.seradi));
                }
                showTopSelectImg();
            }
        });
    }
    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(SortBookAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces both lists and rebinds every row.
     */
    public void updateList(List<SSoBookBean> list,List<SSoBookBean> mDatas) {
        this.mData = list;
        mDataAll = mDatas;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * Returns the char code of the uppercased first letter, e.g. 'B' gives 66.
     */
    public int getSectionForPosition(int position) {
        //返回该position数据首字母的char值
        return mData.get(position).getFirstcode().toUpperCase().charAt(0);
    }

    //根据索引取得该首字母首次出现的位置,返回值为该字母在mData当中的索引
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
             // Uses the same uppercase-first-character rule as getSectionForPosition, so a null or
             // empty firstcode on any scanned row throws. The scan is linear, and -1 means no row
             // starts with that letter.
             if (mData.get(i).getFirstcode().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Returns the whole full list, not only the selected beans; callers must filter by isSelect.
     */
    public List<SSoBookBean> getSelectData(){
        return mDataAll;
    }

    /**
     * The fields are filled in onCreateViewHolder; ll_root is the selection icon, not a layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTag;
        TextView tvName;
        TextView tvDistrName;
        ImageView ll_root;
        ImageView img;
        public ViewHolder(View itemView) {
            super(itemView);

         }
    }
    // 在上面展示已经勾选项目的图片
    public void showTopSelectImg() {
        List<SSoBookBean> SSoBookBeans = new ArrayList<>();
        for (SSoBookBean bookBean : mDataAll){
            if(bookBean.isSelect()){
                SSoBookBeans.add(bookBean);
            }
        }
        // With nothing selected, the whole strip is hidden and the grid is left as it was.
        if(SSoBookBeans.size()==0){
            MoreChatActivity.scrollView.setVisibility(View.GONE);
        }else{
            MoreChatActivity.scrollView.setVisibility(View.VISIBLE);

            int length = SSoBookBeans.size();
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            // With 3 selected beans on a density-2 screen, the grid is 3*45*2 = 270 px wide and
            // each column is 30*2 = 60 px.
            int gridviewWidth = (int) (length * (45) * density);
            int itemWidth = (int) (30 * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            MoreChatActivity.gridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
            MoreChatActivity.gridView.setColumnWidth(itemWidth); // 设置列表项宽
            MoreChatActivity.gridView.setHorizontalSpacing(15); // 设置列表项水平间距
            MoreChatActivity.gridView.setStretchMode(GridView.NO_STRETCH);
            // Setting the column count to the item count keeps every selected bean on one row.
            MoreChatActivity.gridView.setNumColumns(length); // 设置列数量=列表集合数

            // A new adapter over the freshly collected beans is built on each call, replacing the
            // one held in this field.
            chatListViewAdapter = new ChatListViewAdapter(mContext,SSoBookBeans);
            MoreChatActivity.gridView.setAdapter(chatListViewAdapter); // 设置列表适配器
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
