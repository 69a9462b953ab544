/*
 * Backs a list of name rows for project, binding-room and group beans, keeping items in its own
 * list field that getItem, getCount and getView all read. Callers fill it with replaceItems or
 * appendItems, each of which redraws the list, and getView picks the shown text by each item's
 * runtime type. Filtering is handed to a filter class of the hosting activity.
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
import com.taldabex.community.business.baseinfo.brick.bean.BrickAddressProjectBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickGroupsBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 类描述：选择小区适配器
 */
public class BrickAddressAdapter extends BaseAdapter<BaseBean> implements Filterable {

	private LayoutInflater inflater;

	private Activity activity;
	List<BaseBean> items;

	public BrickAddressAdapter(Context context) {
		super(context);
		// The context must be an Activity or this cast throws; getFilter later narrows it further.
		activity = (Activity) context;
		items = new ArrayList<BaseBean>();
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public BaseBean getItem(int position) {
		return items.get(position);
	}

	/**
	 * Clears first so the given list fully replaces the old rows, then notifies so the list
	 * redraws.
	 */
	public void replaceItems(List<? extends BaseBean> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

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
		return position;
	}

	@Override
	public Filter getFilter() {
		// A new filter is built on each call and needs a BrickSelectProjectActivity host, or the
		// cast throws.
		return ((BrickSelectProjectActivity) activity).new ProjectFilter();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_address_dialog_layout_item, null);
			holder = new ViewHolder2();
			holder.nameView = (TextView) convertView.findViewById(R.id.nameTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		// Projects show their name, binding rooms the name of their room, and groups their group
		// name; any other type keeps the recycled row's earlier text.
		if (items.get(position) instanceof BrickAddressProjectBean) {
			BrickAddressProjectBean bean = (BrickAddressProjectBean) items.get(position);
			holder.nameView.setText(bean.getName());
		} else if (items.get(position) instanceof BrickBindingRoomBean) {
			BrickBindingRoomBean bean = (BrickBindingRoomBean) items.get(position);
			holder.nameView.setText(bean.getRoom().getName());
		} else if (items.get(position) instanceof BrickGroupsBean) {
			BrickGroupsBean bean = (BrickGroupsBean) items.get(position);
			holder.nameView.setText(bean.getGroupName());
		}
		return convertView;
	}

	private class ViewHolder2 {
		public TextView nameView;
	}

}
