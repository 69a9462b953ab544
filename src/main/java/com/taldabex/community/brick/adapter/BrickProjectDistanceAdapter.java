/*
 * Lists project beans from the base adapter with each project's name and distance, caching both
 * text views in a holder kept as the row's tag.
 */
package com.taldabex.community.brick.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 *
 * 类描述：选择项目适配器
 */
public class BrickProjectDistanceAdapter extends BaseAdapter<BrickProjectBean> {

	public BrickProjectDistanceAdapter(Context context) {
		super(context);
	}

	@Override
	public BrickProjectBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.select_project_distance_item, null);
			holder = new ViewHolder2();
			holder.nameView = (TextView) convertView.findViewById(R.id.project_name_tv);
			// Both views are found once, when a row is first inflated, and reused on every later
			// bind.
			holder.distanceView = (TextView) convertView.findViewById(R.id.project_distance_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		// Name and distance are both set on every bind, so a recycled row never keeps an earlier
		// project's values.
		holder.nameView.setText(mList.get(position).getName());
		holder.distanceView.setText(mList.get(position).getDistance());
		return convertView;
	}

	private class ViewHolder2 {
		public TextView nameView;
		public TextView distanceView;
	}

}
