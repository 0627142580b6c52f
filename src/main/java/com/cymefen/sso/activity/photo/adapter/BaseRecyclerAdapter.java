/*
 * Generic RecyclerView adapter base that holds a context, a data list, an inflater built from that
 * context and a click listener for subclasses. On its own it counts items but binds nothing and
 * creates no holders.
 */
package com.cymefen.sso.activity.photo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cymefen.sso.activity.photo.core.AnimateFirstDisplayListener;
import com.cymefen.sso.activity.photo.listener.OnRecyclerViewClickListener;

import java.util.List;

public class BaseRecyclerAdapter<T,VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	protected Context mContext;

	protected List<T> list;

	protected LayoutInflater mInflater;

	protected OnRecyclerViewClickListener mOnClickListener;

	protected AnimateFirstDisplayListener displayListener;


	protected BaseRecyclerAdapter(Context mContext, List<T> list) {
		this.mContext = mContext;
		this.list = list;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty instead of throwing.
		return list ==null ? 0 :list.size();
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	}

	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	/**
	 * Only stores the listener; nothing in this class calls it.
	 */
	public void setOnClickListener(OnRecyclerViewClickListener listener) {
		this.mOnClickListener = listener;
	}
}
