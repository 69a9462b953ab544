/*
 * Binds each ServiceBean of the given list to a grid cell, recycling cells through a ViewHolder
 * kept in the view tag. The constructor keeps the list by reference, so changes show after the
 * adapter is notified. A cell tap runs the service through PageCtrl and records an analytics
 * event.
 */
package com.taldabex.community.business.home.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.bean.ServiceBean;
import com.taldabex.community.global.utils.PageCtrl;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * The whole service list of the "more services" page, one cell each, with the cells of the home
 * service pager (icon and name; a tap runs the service).
 */
public class HomeMoreServiceGridAdpter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<ServiceBean> butlerList;
	private Context mContext;

	public HomeMoreServiceGridAdpter(Context mContext, List<ServiceBean> butlerList) {
		this.butlerList = butlerList;
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return butlerList == null ? 0 : butlerList.size();
	}

	@Override
	public Object getItem(int position) {
		return butlerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// A cell is inflated only when no recycled view is offered, and the holder keeps its
			// found views so rebinding skips findViewById.
			convertView = mInflater.inflate(R.layout.home_adapter_service_grid_item, null);
			viewHolder = new ViewHolder();
			viewHolder.item = (RelativeLayout) convertView.findViewById(R.id.item);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.item_icon);
			viewHolder.title = (TextView) convertView.findViewById(R.id.item_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ServiceBean service = butlerList.get(position);
		ImageLoaderUtils.displayImage(service.getImageUrl(), viewHolder.img, ImageLoaderUtils
				.getDefaultImageOptions());
		viewHolder.title.setText(service.getName());
		// The listener is set again on every bind, since a recycled cell may now show another
		// service; each listener captures the service for its own position.
		viewHolder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PageCtrl.butlerTabAction(mContext, service);
				// The service name goes out as the label of the "event_appmain_type" event.
				MobclickAgent.onEvent(mContext, "event_appmain_type", service.getName());
			}
		});
		return convertView;
	}

	private class ViewHolder {
		public RelativeLayout item;
		public ImageView img;
		public TextView title;
	}
}
