/*
 * Shows tag names from select_tag_layout_item in one of two modes chosen by isHistory. In history
 * mode, the list is read as activityTagCount activity tags followed by history tags, and a titled
 * header appears on the first row of each group. In the other mode, the first row is shown as the
 * add-tag prompt in colour c1 and the rest in c5. setData copies a new list in and refreshes;
 * setIsHistory only changes rows drawn afterwards. getFilter returns null.
 */
package com.taldabex.community.business.social.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.view.tag.TagInfo;

import java.util.ArrayList;
import java.util.List;

public class SocialEditTagAdapter extends BaseAdapter implements Filterable {

	private Activity mContext;// Activity环境，这里需要用到

	List<TagInfo> mLists;// 数据来源集合

	private LayoutInflater mInflater;
	//是否是历史标签
	private boolean isHistory;
	//活动标签数量
	private Integer activityTagCount;

	public SocialEditTagAdapter(Context context) {
		// The context must be an Activity, or this cast throws.
		mContext = (Activity) context;
		mLists = new ArrayList<TagInfo>();
		mInflater = LayoutInflater.from(mContext);
		isHistory = false;
		activityTagCount = 0;
	}

	public SocialEditTagAdapter(Context context, List<TagInfo> strs, boolean isHistory, Integer activityTagCount) {
		mContext = (Activity) context;
		this.mLists = new ArrayList<TagInfo>();
		// Copies the given tags, so later changes to the caller's list do not show here; strs must
		// be non-null.
		this.mLists.addAll(strs);
		mInflater = LayoutInflater.from(mContext);
		this.isHistory = isHistory;
		this.activityTagCount = activityTagCount;
		// A null count is treated as 0, and the comparisons in getView rely on that.
		if (this.activityTagCount == null){
			this.activityTagCount = 0;
		}
	}

	/**
	 * Clears and copies, so the adapter never shares the caller's list.
	 */
	public void setData(List<? extends TagInfo> mList) {
		mLists.clear();
		mLists.addAll(mList);
		notifyDataSetChanged();
	}
	//是否是历史标签
	public void setIsHistory(boolean isHistory) {
		this.isHistory = isHistory;
	}

	@Override
	public int getCount() {
		return this.mLists.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.mLists.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.select_tag_layout_item,
					null);

			holder = new ViewHolder();
			holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
			holder.titleLine = convertView.findViewById(R.id.titleLine);
			holder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TagInfo tag = mLists.get(position);
		if (isHistory) {


			// With activityTagCount 3, row 0 gets the activity header, rows 1 and 2 get none, and
			// row 3 gets the history header. With a count of 0, the first test fails at row 0, and
			// row 0 matches the next branch, so it gets the history header.
			if (position == 0 && activityTagCount > 0){
				holder.titleLine.setVisibility(View.VISIBLE);
				holder.titleTv.setVisibility(View.VISIBLE);
				holder.titleTv.setText("活动标签");
				holder.nameTv.setTextColor(mContext.getResources().getColor(R.color.c3));
			} else if (position == activityTagCount){
				holder.titleLine.setVisibility(View.VISIBLE);
				holder.titleTv.setVisibility(View.VISIBLE);
				holder.titleTv.setText("历史标签");
				holder.nameTv.setTextColor(mContext.getResources().getColor(R.color.c3));
			} else{
				holder.titleLine.setVisibility(View.GONE);
				holder.titleTv.setVisibility(View.GONE);
			}
			holder.nameTv.setText(tag.getTagName());
		} else {
			holder.titleLine.setVisibility(View.GONE);
			holder.titleTv.setVisibility(View.GONE);
			// Only the first row gets the prefix and colour c1; every later row is plain text in
			// c5.
			if (position == 0) {
				holder.nameTv.setText("添加标签：" + tag.getTagName());
				holder.nameTv.setTextColor(mContext.getResources().getColor(R.color.c1));
			} else {
				holder.nameTv.setText(tag.getTagName());
				holder.nameTv.setTextColor(mContext.getResources().getColor(R.color.c5));
			}
		}

		return convertView;
	}

	/**
	 * Returns null, so this adapter provides no filtering.
	 */
	@Override
	public Filter getFilter() {
		return null;
	}

	private class ViewHolder {
		public TextView nameTv;
		public TextView titleTv;
		public View titleLine;
	}
}
