/*
 * A plain list adapter over ManagerServiceBean items, where each row shows a loaded icon, the name
 * and an optional tag label. A null list counts as empty. The list is kept by reference, so
 * changes the caller makes to it appear after notifyDataSetChanged. Rows are recycled through a
 * holder stored in the view's tag.
 */
package com.taldabex.community.manager.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class ServiceListAdapter extends BaseAdapter {
	private List<ManagerServiceBean> items;
	private Context context;
	private LayoutInflater inflater;

	public ServiceListAdapter(Context context, List<ManagerServiceBean> items) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		if (items == null) {
			// Returning 0 for a null list lets the host show an empty list, and the framework then
			// asks for no rows.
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
		// All rows report the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.manager_adapter_service_list_item, null);
			holder = new ViewHolder2();
			holder.iconView = (ImageView) convertView.findViewById(R.id.service_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.service_name);
			holder.tagView = (TextView) convertView.findViewById(R.id.tag_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		// The icon and name are set on every bind because a recycled row keeps the previous item's
		// content.
		ImageLoader.loadDefaultImage(context, items.get(position).getImageUrl(), holder.iconView);
		holder.nameView.setText(items.get(position).getName());
		// The tag is shown only when it is non-empty; hiding it otherwise also clears a tag left
		// on a recycled row.
		if (!TextUtils.isEmpty(items.get(position).getTagName())) {
			holder.tagView.setVisibility(View.VISIBLE);
			holder.tagView.setText(items.get(position).getTagName());
		} else {
			holder.tagView.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder2 {
		public ImageView iconView;
		public TextView nameView;
		public TextView tagView;
	}
}
