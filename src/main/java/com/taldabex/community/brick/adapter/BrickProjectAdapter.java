/*
 * Lists project beans held by the base adapter, showing only each project's name.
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
public class BrickProjectAdapter extends BaseAdapter<BrickProjectBean> {

	public BrickProjectAdapter(Context context) {
		super(context);
	}

	/**
	 * Narrows the return type so callers get a project bean without a cast.
	 */
	@Override
	public BrickProjectBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		if (convertView == null) {
			// Shares the distance row layout but fills only its name view, so the distance text
			// stays as the layout defines it.
			convertView = mInflater.inflate(R.layout.select_project_distance_item, null);
			holder = new ViewHolder2();
			holder.nameView = (TextView) convertView.findViewById(R.id.project_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		holder.nameView.setText(mList.get(position).getName());
		return convertView;
	}

	private class ViewHolder2 {
		public TextView nameView;
	}

}
