/*
 * Grid adapter over InvitationOption labels with a single selected cell. setSelectedPosition
 * records the index and redraws the grid, and getView gives the selected cell the c1 style and
 * background and every other cell the c3 pair.
 */
package com.taldabex.community.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.InvitationOption;

import java.util.List;

public class OrderTypeGridAdapter extends BaseAdapter {

	/**
	 * Reassigned at the start of every getView call before use, so it holds only the most recently
	 * bound cell's views.
	 */
	private ViewHolder2 holder;
	private LayoutInflater inflater;
	private Context context;
	private List<InvitationOption> orderTypes;
	/**
	 * Defaults to the first option being selected.
	 */
	private int selectedPosition = 0;

	public static class ViewHolder2 {
		TextView nameText;
	}

	public OrderTypeGridAdapter(Context context, List<InvitationOption> services) {
		this.context = context;
		// The list is kept by reference, so changes the caller makes to it show after
		// notifyDataSetChanged.
		this.orderTypes = services;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orderTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return orderTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder2();

			convertView = inflater.inflate(R.layout.mine_adapter_order_type_grid_item, null);

			holder.nameText = convertView.findViewById(R.id.item);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}

		InvitationOption option = orderTypes.get(position);

		holder.nameText.setText(option.getLabel());

		// Appearance and background are set in both branches so a recycled cell drops a stale
		// selection.
		if (position == selectedPosition) {
			holder.nameText.setTextAppearance(context, R.style.text_f30c1);
			holder.nameText.setBackgroundResource(R.drawable.shape_c2c1_5);
		} else {
			holder.nameText.setTextAppearance(context, R.style.text_f30c3);
			holder.nameText.setBackgroundResource(R.drawable.shape_c2c3_5);
		}

		return convertView;
	}

}
