/*
 * Supplies the top bar's service grid, showing each service's icon and name. It is a BaseAdapter
 * that reuses item views through a view holder kept in the view's tag. setItems replaces the list
 * and refreshes the grid, and a null list shows no cells.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

/**
 * topBar的服务列表Grid适配器
 */
public class TopServiceGridAdapter extends BaseAdapter {

	private List<ManagerServiceBean> items;
	private Context context;
	private LayoutInflater inflater;

	public TopServiceGridAdapter(Context context, List<ManagerServiceBean> items) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setItems(List<ManagerServiceBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Makes a null list, whether from the constructor or from setItems, show as an empty grid.
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopServiceViewHolder topServiceViewHolder = null;
		if (convertView == null) {
			// Inflated with a null root, so the grid supplies the cell's layout params rather than
			// the XML root.
			convertView = inflater.inflate(
					R.layout.home_adapter_top_service_grid_item, null);
			topServiceViewHolder = new TopServiceViewHolder();
			topServiceViewHolder.icon = (ImageView) convertView
					.findViewById(R.id.service_icon);
			topServiceViewHolder.name = (TextView) convertView
					.findViewById(R.id.service_name);
			convertView.setTag(topServiceViewHolder);
		} else {
			topServiceViewHolder = (TopServiceViewHolder) convertView.getTag();
		}
		// The icon is reloaded on every bind, so a reused cell shows the current service's image.
		ImageLoader.loadDefaultImage(context, items.get(position).getImageUrl(), topServiceViewHolder.icon);
		topServiceViewHolder.name.setText(items.get(position).getName());
		return convertView;
	}

	private class TopServiceViewHolder {
		public TextView name;
		public ImageView icon;
	}

}
