/*
 * Adapter that lists the user's bound rooms as text lines, each with a checkbox image that is
 * ticked only for the room whose id equals selectedRoomId. Rows are recycled through a ViewHolder
 * stored in the view tag, and select replaces the ticked id and redraws the list.
 */
package com.taldabex.community.business.mine.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class MineAddressRoomListViewAdpter extends BaseAdapter<BrickBindingRoomBean>
{
	private final static String Tag =  MineAddresseeListViewAdpter.class.getSimpleName();
	private LayoutInflater mInflater;
	/**
	 * Id of the ticked room; a null value ticks no row, since equals(null) is false.
	 */
	private String selectedRoomId;
	
	private class ViewHolder
	{
		public TextView  roomName;
		public ImageView  roomSelected;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// A row is inflated only when there is no view to reuse; otherwise the holder kept in the
		// tag avoids repeated view lookups.
		if(null == convertView)
		{
			convertView = mInflater.inflate(R.layout.mine_adapter_address_room_list_item, null);
			holder = new ViewHolder();
			holder.roomName = (TextView) convertView.findViewById(R.id.room_name);
			holder.roomSelected = (ImageView)convertView.findViewById(R.id.room_selected);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		BrickBindingRoomBean userRoom = mList.get(position);
		
		if (userRoom.getRoom().getId().equals(selectedRoomId))
		{
			holder.roomSelected.setImageResource(R.drawable.shop_checkbox_cart_selected);
		}
		else
		{
			holder.roomSelected.setImageResource(R.drawable.shop_checkbox_cart_unselected);
		}
		// Builds "group - building - desc": group A, building 3 and desc 101 give "A - 3 - 101",
		// while a null or empty group gives "3 - 101".
		String name = "";
		if (!TextUtils.isEmpty(userRoom.getRoom().getGroupName())) {
			name += userRoom.getRoom().getGroupName() + " - ";
		}
		name += userRoom.getRoom().getBuildingName() + " - " + userRoom.getRoom().getDesc();
		holder.roomName.setText(name);
		return convertView;
	}

	public void select(String roomId)
	{
		selectedRoomId = roomId;
		notifyDataSetChanged();
	}

	public MineAddressRoomListViewAdpter(Context ctx, List<BrickBindingRoomBean> roomBeanList,String selectedRoomId)
	{
		super(ctx, roomBeanList);
		mInflater = LayoutInflater.from(ctx);
		this.selectedRoomId = selectedRoomId;
	}
}
