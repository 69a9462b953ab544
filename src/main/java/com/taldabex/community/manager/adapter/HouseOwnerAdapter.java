/*
 * Lists house owners as single text rows built from each bean's name and mobile number, recycling
 * rows through a holder stored in the view's tag.
 */
package com.taldabex.community.manager.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerHouseOwerBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class HouseOwnerAdapter extends BaseAdapter<ManagerHouseOwerBean> {
	
	private static final String TAG = HouseOwnerAdapter.class.getName();
	
	private LayoutInflater inflater;
	
	public HouseOwnerAdapter(Activity context, List<ManagerHouseOwerBean> list) {
		super(context, list);
		// Builds its own inflater from the Activity, while FasterEntranceAdapter uses the base
		// class's mInflater.
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.manager_adapter_house_owner_list_item, null);
			holder = new ViewHolder2();
			holder.contentView = (TextView) convertView.findViewById(R.id.house_owner_content);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder2) convertView.getTag();
		}
		String mobile = mList.get(position).getMobile();
		String name = mList.get(position).getName();
		// The row text is a fixed label, then the name and the mobile separated by three spaces;
		// Java string concatenation renders a null name or mobile as the word null.
		holder.contentView.setText("业主:   "+name+"   "+ mobile);
		return convertView;
	}

	private class ViewHolder2 {
		public TextView contentView;
	}
}
