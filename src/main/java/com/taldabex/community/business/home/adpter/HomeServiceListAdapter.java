/*
 * Shows services as icon-and-name cells, with one text color applied to every name. After
 * construction, both the list and the color can be replaced, and each setter calls
 * notifyDataSetChanged so that the visible cells are rebound. Cell views are reused through a
 * ViewHolder kept in the view tag.
 */
package com.taldabex.community.business.home.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldabex.community.R;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.bean.ServiceBean;

import java.util.List;

public class HomeServiceListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<ServiceBean> serviceBeanList;
	/**
	 * Name color as a resolved color value, not a resource id; it starts as resource color c2.
	 */
	private int textColor;
	private Context mContext;

	public HomeServiceListAdapter(Context ctx, List<ServiceBean> serviceBeanList) {
		textColor = ctx.getResources().getColor(R.color.c2);
		this.serviceBeanList = serviceBeanList;
		mContext = ctx;
		mInflater = LayoutInflater.from(ctx);
	}

	/**
	 * Replaces the list reference and refreshes the view; a null list shows as zero rows.
	 */
	public void setServiceBeanList(List<ServiceBean> serviceBeanList) {
		this.serviceBeanList = serviceBeanList;
		notifyDataSetChanged();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return serviceBeanList == null ? 0 : serviceBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return serviceBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.home_adapter_top_service_grid_item, null);
			viewHolder = new ViewHolder();
			viewHolder.serviceIcon = (ImageView) convertView.findViewById(R.id.service_icon);
			viewHolder.serviceName = (TextView) convertView.findViewById(R.id.service_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Loads the icon with the shared default display options.
		ImageLoader.getInstance().displayImage(serviceBeanList.get(position).getImageUrl(), viewHolder.serviceIcon,
				ImageLoaderUtils.getDefaultImageOptions());
		// The color is set on every bind, so recycled cells pick up a color changed by
		// setTextColor.
		viewHolder.serviceName.setTextColor(textColor);
		viewHolder.serviceName.setText(serviceBeanList.get(position).getName());
		return convertView;
	}

	private class ViewHolder {
		public ImageView serviceIcon;
		public TextView serviceName;
	}

}
