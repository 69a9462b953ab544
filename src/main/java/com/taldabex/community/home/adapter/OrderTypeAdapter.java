/*
 * Lays out a grid of notice type names in which one position is marked as selected by putting its
 * text view in the pressed state. Calling setSelectedPosition changes the mark and redraws every
 * cell; cells are reused through a holder kept in each view's tag.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeNoticeTypeBean;

import java.util.List;

public class OrderTypeAdapter extends BaseAdapter {

	private int selectedPosition = 0;// 选中的位置
	private Context context;
	private List<HomeNoticeTypeBean> types;
	/**
	 * Shared by all getView calls and pointing only at the holder of the cell being built, so it
	 * must not be read outside getView.
	 */
	private OrderTypeHolder holder;
	private LayoutInflater inflater;

	public OrderTypeAdapter(final Context context, final List<HomeNoticeTypeBean> types) {
		this.context = context;
		this.types = types;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid, but getItem and getView still read types directly, so
		// they are only called for positions the count allows.
		return types != null ? types.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			holder = new OrderTypeHolder();
			convertView = inflater.inflate(R.layout.property_adapter_order_type_grid_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.item);
			convertView.setTag(holder);
		} else {
			holder = (OrderTypeHolder) convertView.getTag();
		}

		holder.titleView.setText(types.get(position).getNoticeName());

		// Pressed is set on every call, including false on reused cells; for example with
		// selectedPosition 2 only the third cell is pressed, so any pressed-state styling in the
		// item layout marks the choice.
		if (position == selectedPosition) {
			holder.titleView.setPressed(true);
		} else {
			holder.titleView.setPressed(false);
		}

		return convertView;
	}

	public static class OrderTypeHolder {
		TextView titleView;
	}

}
