/*
 * Backs a list of name rows for a mix of location beans, such as provinces, cities, areas,
 * regions, projects, buildings, rooms and groups, held in its own list field that getItem,
 * getCount and getView read. replaceItems and appendItems fill that list and redraw, and getView
 * chooses each row's text by the item's runtime type. Filtering is handed to a filter class of the
 * hosting project activity.
 */
package com.taldabex.community.brick.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.activity.BrickSelectProjectActivity;
import com.taldabex.community.business.baseinfo.brick.bean.BrickAreaJsonBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBuildBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickCityBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickGroupsBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProvinceBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRegionsBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 类描述：选择小区适配器
 */
public class BrickMixedAdapter extends BaseAdapter<BaseBean> implements Filterable {

	private LayoutInflater inflater;

	private Activity activity;
	/**
	 * Starts empty in the constructor, so the list shows no rows until replaceItems or appendItems
	 * runs.
	 */
	List<BaseBean> items;

	public BrickMixedAdapter(Context context) {
		super(context);
		// The context must be an Activity or this cast throws.
		activity = (Activity) context;
		items = new ArrayList<BaseBean>();
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public BaseBean getItem(int position) {
		return items.get(position);
	}

	/**
	 * Clears first so the new list replaces the old rows instead of adding to them.
	 */
	public void replaceItems(List<? extends BaseBean> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Adds after the current rows without removing duplicates.
	 */
	public void appendItems(List<? extends BaseBean> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when rows before it are added or
		// removed.
		return position;
	}

	@Override
	public Filter getFilter() {
		// Needs a BrickSelectProjectActivity host, or this cast throws.
		return ((BrickSelectProjectActivity)activity).new ProjectFilter();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		if (convertView == null) {
			// Inflated without a parent, so the layout parameters on the row's root in the XML are
			// not applied.
			convertView = inflater.inflate(R.layout.select_city_layout_item, null);
			holder = new ViewHolder2();
			holder.nameView = (TextView) convertView.findViewById(R.id.nameTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		// Rooms show their description and groups their group name; the other listed types show
		// their name, and any unlisted type leaves the recycled row's earlier text.
		if (items.get(position) instanceof BrickProjectBean) {
			BrickProjectBean bean = (BrickProjectBean) items.get(position);
			holder.nameView.setText(bean.getName());
		} else if (items.get(position) instanceof BrickBuildBean) {
			BrickBuildBean bean = (BrickBuildBean) items.get(position);
			holder.nameView.setText(bean.getName());
		} else if (items.get(position) instanceof BrickRoomBean) {
			BrickRoomBean bean = (BrickRoomBean) items.get(position);
			holder.nameView.setText(bean.getDesc());
		} else if (items.get(position) instanceof BrickGroupsBean) {
			BrickGroupsBean bean = (BrickGroupsBean) items.get(position);
			holder.nameView.setText(bean.getGroupName());
		} else if (items.get(position) instanceof BrickProvinceBean) {
			BrickProvinceBean bean = (BrickProvinceBean) items.get(position);
			holder.nameView.setText(bean.getName());
		} else if (items.get(position) instanceof BrickCityBean) {
			BrickCityBean bean = (BrickCityBean) items.get(position);
			holder.nameView.setText(bean.getName());
		} else if (items.get(position) instanceof BrickAreaJsonBean) {
			BrickAreaJsonBean bean = (BrickAreaJsonBean) items.get(position);
			holder.nameView.setText(bean.getName());
		} else if (items.get(position) instanceof BrickRegionsBean) {
			BrickRegionsBean bean = (BrickRegionsBean) items.get(position);
			holder.nameView.setText(bean.getName());
		}
		return convertView;
	}

	private class ViewHolder2 {
		public TextView nameView;
	}



}
