/*
 * Lays out function entries five to a row in a RecyclerView, where each adapter position is one
 * row of five fixed cells. The caller sets both the row count and the flat entry list through
 * refrenshData. onBindViewHolder maps row p to entries 5p through 5p+4, fills each cell through
 * setInfo, and reports each tap to the click listener as that entry's flat index. Cells past the
 * end of the list stay hidden but keep their space.
 */
package com.cymefen.sso.common.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.bean.home.ModeladFunctionBean;
import com.cymefen.sso.common.base.RcvBaseAdapter;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import java.util.List;

/**
 * datas, context and clickListener are fields inherited from RcvBaseAdapter.
 */
public class GridRcvAdapter  extends RcvBaseAdapter<ModeladFunctionBean, GridRcvAdapter.GridHolder> {
    /**
     * Number of rows; it is set by the caller, not derived from the entry list.
     */
    private int count ;

    public GridRcvAdapter(Context context, ItemClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }


    /**
     * The row count is stored even when datas is null, but only a non-null list replaces the
     * entries and triggers a redraw. For example, 12 entries need a count of 3 to show them all in
     * rows of five.
     */
    public void refrenshData(int count,List<ModeladFunctionBean> datas) {
        this.count=count;
            if (datas!=null) {
                this.datas.clear();
                this.datas.addAll(datas);
                notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Rows come from count alone; when count times five exceeds the list size, the surplus
        // cells stay hidden.
        return count;
    }

    @Override
    public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates one grid_rcv_item that holds all five cells.
        return new GridRcvAdapter.GridHolder(LayoutInflater.from(context).inflate(R.layout.grid_rcv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GridHolder holder, final int position) {
        // Flat index of this row's first cell. With 12 entries, row 2 gives pos 10: cells 1 and 2
        // show entries 10 and 11, and cells 3 to 5 get null.
        final int pos=position*5;
        int size=datas.size();
        // A cell gets its entry only when the index falls inside the list; otherwise it gets null,
        // which setInfo turns into a hidden cell.
        setInfo(size>pos?datas.get(pos):null,holder.cl_01,holder.img_icon_01,holder.img_new_01,holder.tv_num_01,holder.text_title_01,holder.tv_Subtitle_01);
        setInfo(size>pos+1?datas.get(pos+1):null,holder.cl_02,holder.img_icon_02,holder.img_new_02,holder.tv_num_02,holder.text_title_02,holder.tv_Subtitle_02);
        setInfo(size>pos+2?datas.get(pos+2):null,holder.cl_03,holder.img_icon_03,holder.img_new_03,holder.tv_num_03,holder.text_title_03,holder.tv_Subtitle_03);
        setInfo(size>pos+3?datas.get(pos+3):null,holder.cl_04,holder.img_icon_04,holder.img_new_04,holder.tv_num_04,holder.text_title_04,holder.tv_Subtitle_04);
        setInfo(size>pos+4?datas.get(pos+4):null,holder.cl_05,holder.img_icon_05,holder.img_new_05,holder.tv_num_05,holder.text_title_05,holder.tv_Subtitle_05);
        // Each listener captures pos, so a tap reports a flat entry index: the five cells report
        // pos through pos plus 4.
        holder.cl_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(pos);
            }
        });
        holder.cl_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(pos+1);
            }
        });        holder.cl_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(pos+2);
            }
        });        holder.cl_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(pos+3);
            }
        });        holder.cl_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(pos+4);
            }
        });
    }
    /**
     * Draws one cell from an entry, or hides the cell when the entry is null. Every visibility is
     * set on each call because holders are recycled between rows.
     */
    private void setInfo(ModeladFunctionBean bean,ConstraintLayout cl, ImageView img_icon,ImageView img_new,
                         TextView tv_num,TextView tv_title,TextView tv_Subtitle){
        if (bean ==null) {
            // INVISIBLE rather than GONE keeps the empty cell's width, so the visible cells stay
            // in their columns.
            cl.setVisibility(View.INVISIBLE);
            tv_Subtitle.setVisibility(View.GONE);
        }else{
            cl.setVisibility(View.VISIBLE);
            //消息数量
            if ("185".equals(bean.getEntranceid())&&MainConstant.message_num>0){
                tv_num.setText(MainConstant.message_num + "");
                tv_num.setVisibility(View.VISIBLE);
            }else{
                tv_num.setVisibility(View.GONE);
            }
            // The new marker shows only when isnew equals 1; otherwise it is set INVISIBLE, which
            // keeps its space.
            if (bean.getIsnew() == 1) {
                img_new.setVisibility(View.VISIBLE);
            }else{
                img_new.setVisibility(View.INVISIBLE);
            }
            //icon
            if (TextUtils.isEmpty(bean.getEntrancepic())) {
                if(bean.isSave()) {
                    GlideUtils.showImg(img_icon, "", R.mipmap.icon_manager);
                }else{
                    GlideUtils.showImg(img_icon,bean.getEntrancepic(), R.mipmap.icon_portal_more);
                }
            } else {
                GlideUtils.showImg(img_icon,bean.getEntrancepic(), R.mipmap.zblogo);
            }

            tv_title.setText(bean.getEntrancename());
            // An empty subtitle is cleared and set GONE; a non-empty one is made visible and
            // filled.
            if(TextUtils.isEmpty(bean.getEntrancesubname())){
                tv_Subtitle.setText("");
                tv_Subtitle.setVisibility(View.GONE);
            }else{
                tv_Subtitle.setVisibility(View.VISIBLE);
                tv_Subtitle.setText(bean.getEntrancesubname());
            }
        }
    }
    /**
     * Binds the six views of each of the five cells, whose layout ids are numbered 01 to 05.
     */
    class GridHolder extends RecyclerView.ViewHolder {
        ConstraintLayout  cl_01,cl_02,cl_03,cl_04,cl_05;
        ImageView img_icon_01 ,img_new_01,img_icon_02 ,img_new_02,img_icon_03 ,img_new_03,
                img_icon_04 ,img_new_04,img_icon_05 ,img_new_05;
        TextView tv_num_01,text_title_01,tv_Subtitle_01,tv_num_02,text_title_02,tv_Subtitle_02,
                tv_num_03,text_title_03,tv_Subtitle_03,tv_num_04,text_title_04,tv_Subtitle_04,
                tv_num_05,text_title_05,tv_Subtitle_05;
        public GridHolder(View itemView) {
            super(itemView);
            cl_01=itemView.findViewById(R.id.cl_01);
            img_icon_01=itemView.findViewById(R.id.img_icon_01);
            img_new_01=itemView.findViewById(R.id.img_new_01);
            tv_num_01=itemView.findViewById(R.id.tv_num_01);
            text_title_01=itemView.findViewById(R.id.text_title_01);
            tv_Subtitle_01=itemView.findViewById(R.id.tv_Subtitle_01);
            cl_02=itemView.findViewById(R.id.cl_02);
            img_icon_02=itemView.findViewById(R.id.img_icon_02);
            img_new_02=itemView.findViewById(R.id.img_new_02);
            tv_num_02=itemView.findViewById(R.id.tv_num_02);
            text_title_02=itemView.findViewById(R.id.text_title_02);
            tv_Subtitle_02=itemView.findViewById(R.id.tv_Subtitle_02);
            cl_03=itemView.findViewById(R.id.cl_03);
            img_icon_03=itemView.findViewById(R.id.img_icon_03);
            img_new_03=itemView.findViewById(R.id.img_new_03);
            tv_num_03=itemView.findViewById(R.id.tv_num_03);
            text_title_03=itemView.findViewById(R.id.text_title_03);
            tv_Subtitle_03=itemView.findViewById(R.id.tv_Subtitle_03);
            cl_04=itemView.findViewById(R.id.cl_04);
            img_icon_04=itemView.findViewById(R.id.img_icon_04);
            img_new_04=itemView.findViewById(R.id.img_new_04);
            tv_num_04=itemView.findViewById(R.id.tv_num_04);
            text_title_04=itemView.findViewById(R.id.text_title_04);
            tv_Subtitle_04=itemView.findViewById(R.id.tv_Subtitle_04);
            cl_05=itemView.findViewById(R.id.cl_05);
            img_icon_05=itemView.findViewById(R.id.img_icon_05);
            img_new_05=itemView.findViewById(R.id.img_new_05);
            tv_num_05=itemView.findViewById(R.id.tv_num_05);
            text_title_05=itemView.findViewById(R.id.text_title_05);
            tv_Subtitle_05=itemView.findViewById(R.id.tv_Subtitle_05);
        }
    }
}
