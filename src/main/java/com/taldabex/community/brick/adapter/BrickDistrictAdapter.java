/*
 * Shows district beans from the base adapter's list as one-name rows, keeping the text view in a
 * tag-held holder so it is looked up only when a row is first inflated.
 */
package com.taldabex.community.brick.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickDistrictsBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 *
 * 类描述：区域适配器
 */
public class BrickDistrictAdapter extends BaseAdapter<BrickDistrictsBean> {

	public BrickDistrictAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.select_city_layout_item, null);
			holder = new ViewHolder2();
			holder.nameView = (TextView) convertView.findViewById(R.id.nameTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		// Every bind rewrites the name, so a recycled row never shows a previous district.
		holder.nameView.setText(mList.get(position).getName());
		return convertView;
	}

	private class ViewHolder2 {
		public TextView nameView;
	}

}
