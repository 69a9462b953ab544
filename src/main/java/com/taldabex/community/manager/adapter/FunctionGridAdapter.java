/*
 * Shows a grid of icon resources with a selection marker on one cell, and passes icon taps to an
 * OnItemSelectListener. The caller owns the selection: a tap only reports its position, and the
 * marker moves only when setSelectedPosition is called, which redraws every cell. updateData
 * replaces both arrays and redraws. The cell count follows the length of the icon array.
 */
package com.taldabex.community.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.global.func.widget.view.roundimage.RoundImageView;

public class FunctionGridAdapter extends BaseAdapter {
	
	private int[] icons;
	
	private String[] labels;
	
	private Context context;

	/**
	 * Reassigned on every getView call, so it holds the holder of whichever cell was bound most
	 * recently.
	 */
	private ViewHolder2 holder;

	private LayoutInflater inflater;
	
	private OnItemSelectListener listener;
	
	/**
	 * Starts at 0, so the first cell shows the marker until a caller picks another one.
	 */
	private int selectedPosition = 0;
	
	public FunctionGridAdapter(Context context, int[] icons, String[] labels, OnItemSelectListener listener) {
		super();
		this.context = context;
		this.icons = icons;
		this.labels = labels;
		this.listener = listener;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public interface OnItemSelectListener {
		void onItemSelected(int position);
	}
	
	/**
	 * Redraws every cell so the old cell loses its marker; a position outside the icon range, such
	 * as -1, leaves no cell marked.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}
	
	public void updateData(int[] icons, String[] labels) {
		this.icons = icons;
		this.labels = labels;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// icons must not be null; pass an empty array for an empty grid.
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		return icons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder2();
			convertView = inflater.inflate(R.layout.manager_adapter_function_item, null);
			holder.iconView = (RoundImageView) convertView.findViewById(R.id.function_iv);
			holder.selectedView = (ImageView) convertView.findViewById(R.id.seleted_iv);
			holder.labelView = (TextView) convertView.findViewById(R.id.tv_sub_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		// Both branches are needed because a recycled cell may still show the marker from an
		// earlier position.
		if (position == selectedPosition) {
			holder.selectedView.setVisibility(View.VISIBLE);
		}else {
			holder.selectedView.setVisibility(View.GONE);
		}
		holder.iconView.setImageResource(icons[position]);
		// A new listener is attached on each bind so the captured final position matches the
		// cell's current position and not the one it had before recycling.
		holder.iconView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemSelected(position);
				}
			}
		});
		
		// The label view is hidden on every bind, so each cell shows only its icon and, when
		// selected, the marker.
		holder.labelView.setVisibility(View.GONE);
		return convertView;
	}

	public static class ViewHolder2 {
		RoundImageView iconView;
		ImageView selectedView;
		TextView labelView;
	}
}
