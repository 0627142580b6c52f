/*
 * Feeds a contact ListView whose rows are grouped by the first letter of each row's sort letters,
 * and maps a letter to the first row that carries it. getView reuses row views through a
 * ViewHolder kept in the view tag, shows a letter header only on the first row of each letter
 * group, and chooses either a bundled icon or a loaded image for the portrait. setFirstInfo fills
 * two sets, one of ids and one of names, which getSelectedIdList and getGroupName read.
 */
package com.cymefen.sso.activity.chat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.utils.SortModel;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
	private List<SortModel> list = null;
	private Context mContext;
	private List<SortModel> selectList = null;
	private boolean isSelect = false;
	/**
	 * Filled only through setFirstInfo here; getSelectedIdList returns this same instance, so
	 * callers can see and change it.
	 */
	private Set<String> IdList = new HashSet<>();
	private Set<String> GroupNameList = new HashSet<>();

	private String firstId;

	public SortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
		selectList = new ArrayList<>();
	}
	public SortAdapter setSelectMode(boolean isSelect){
		this.isSelect = isSelect;
		return this;
	}

	/**
	 * Joins at most three names with "、" and cuts anything over 12 characters to 12 plus "...".
	 * HashSet order is unspecified, so which three names appear is not fixed. Example: {A, B, C,
	 * D} gives length 3, A and B get a separator, C is appended bare at index 2 before the break,
	 * giving "A、B、C". An empty set gives an empty string.
	 */
	public String getGroupName() {
		StringBuffer buffer = new StringBuffer();
		int length = GroupNameList.size();
		length = length > 3 ? 3 : length;
		int index = 0;
		for (String s : GroupNameList) {
			if (index == length - 1){
				buffer.append(s);
				break;
			}
			buffer.append(s + "、");
			index++;
		}
		String result = buffer.toString();
		return result.length() > 12 ? result.substring(0, 12) + "..." : result;
	}
	public SortAdapter setFirstInfo(String firstId,String name){
		// A null or empty id is ignored and its name is not recorded either.
		if(!TextUtils.isEmpty(firstId)){
			this.firstId = firstId;
			IdList.add(firstId);
			GroupNameList.add(name);
		}
		return this;
	}
	public Set<String> getSelectedIdList(){
		return IdList;
	}
	public List<SortModel> getSelectedList(){
		return selectList;
	}
	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param list
	 */
	public void updateListView(List<SortModel> list){
		// The caller's list is kept by reference, so clearListView later empties that same list
		// object.
		this.list = list;
		notifyDataSetChanged();
	}
	//是否单选
	private boolean isSingle;
	public void setSingle(boolean isSingle){
		this.isSingle = isSingle;
	}
	@Override
	public int getCount() {
		return this.list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		Log.d("DMLog", "curPosition==" + position);
		ViewHolder viewHolder = null;
		final SortModel mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.fragment_frend_item, null);
			viewHolder.mainLl = (LinearLayout) view.findViewById(R.id.item_main_ll);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.name);
			viewHolder.tvPhone = (TextView) view
					.findViewById(R.id.item_phone);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.head = (ImageView) view.findViewById(R.id.head);
			view.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// The header shows only when this row is the first of its letter group, so the list must
		// already be sorted for each letter to get a single header. Example: letters A, A, B give
		// headers at rows 0 and 2 and none at row 1. Section '0' never shows a header.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			if (section == '0') {
				viewHolder.tvLetter.setVisibility(View.GONE);
			}
			else {
				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				viewHolder.tvLetter.setText(mContent.getSortLetters());
			}
		}
		else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		//电话为空时隐藏
		if(TextUtils.isEmpty(list.get(position).getPhone())){
			viewHolder.tvPhone.setVisibility(View.GONE);
		}else{
			viewHolder.tvPhone.setVisibility(View.VISIBLE);
		}
		viewHolder.tvTitle.setText(this.list.get(position).getName());
		String headImg = list.get(position).getImagePath();
		// Ids 001 to 004 get fixed drawables instead of a loaded image; getUserId must not be
		// null, since equals is called on it.
		if(list.get(position).getUserId().equals("001")){
			GlideUtils.concerImg(viewHolder.head,R.drawable.ic_wdts);
		} else if(list.get(position).getUserId().equals("002")){
			GlideUtils.concerImg(viewHolder.head,R.drawable.ic_wdgjq);
		} else if(list.get(position).getUserId().equals("003")){
			GlideUtils.concerImg(viewHolder.head,R.drawable.ic_wdql);
		} else if(list.get(position).getUserId().equals("004")){
			GlideUtils.concerImg(viewHolder.head,R.drawable.ic_kf);
		} else {
			GlideUtils.concerImg(viewHolder.head,headImg);
		}


		return view;
	}
	public void clearListView(){
		list.clear();
		notifyDataSetChanged();
	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		TextView tvPhone;
		LinearLayout mainLl;
		ImageView head;
	}
	@Override
	public int getSectionForPosition(int position) {
		// The section is the uppercased first character as an int, so sort letters must be
		// non-empty or charAt throws.
		return list.get(position).getSortLetters().toUpperCase().charAt(0);
	}
	@Override
	public int getPositionForSection(int section) {
		// Linear scan returning the first matching row, or -1 if none; getView calls it for every
		// row, so drawing one row costs a pass over the list.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}
	@Override
	public Object[] getSections() {
		return null;
	}
}
