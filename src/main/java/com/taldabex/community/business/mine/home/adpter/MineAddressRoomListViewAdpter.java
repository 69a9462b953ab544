/*
 * Shows the houses a user can pick from as a list, one row per bound room with a checkbox image.
 * The row whose room id equals the stored selected id gets the checked image, and every other row
 * gets the unchecked one. The caller passes the starting selection to the constructor and moves it
 * later through select(), which redraws the list.
 */
package com.taldabex.community.business.mine.home.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;

import java.util.List;

/**
 *******************************************************************
 * @类名称： MineAddressRoomListViewAdpter
 * @类描述：选择房产列表界面的adpter
 *******************************************************************
 */
public class MineAddressRoomListViewAdpter extends QdBaseAdapter<BrickBindingRoomBean> {
	private static final String Tag = "MineAddresseeListViewAdpter";

	/**
	 * Compared with each row's room id in getView; a null value matches no row, so nothing is
	 * shown as checked.
	 */
	private String selectedRoomId;
	private LayoutInflater mInflater;
	
	/**
	 * 使用 "convertview" 和 "ViewHolder" 来提升效率。
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are inflated only when the list has no recycled view, and their child views are
		// cached in a ViewHolder stored as the view's tag; a recycled view reuses that holder.
		if(convertView == null) {
			convertView = mInflater.inflate(
					R.layout.mine_adapter_address_room_list_item, null);
			holder = new ViewHolder();
			holder.roomName = (TextView) convertView.findViewById(R.id.room_name);
			holder.roomSelected = (ImageView) convertView.findViewById(R.id.room_selected);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 高亮显示被选择的条目
		BrickBindingRoomBean userRoom = mList.get(position);
		// Both branches set the image on every bind, so a recycled row never keeps the checked
		// state of the room it showed before.
		if(userRoom.getRoom().getId().equals(selectedRoomId)) {
			holder.roomSelected.setImageResource(R.drawable.shop_checkbox_cart_selected);
		}
		else {
			holder.roomSelected.setImageResource(R.drawable.shop_checkbox_cart_unselected);
		}
		// The label is built as "group - building - desc", and the group part is left out when it
		// is empty. For example, group "A", building "B3" and desc "1201" give "A - B3 - 1201",
		// while an empty group gives "B3 - 1201".
		String roomName = "";
		if(!TextUtils.isEmpty(userRoom.getRoom().getGroupName())) {
			roomName += userRoom.getRoom().getGroupName() + " - ";
		}
		roomName += userRoom.getRoom().getBuildingName() + " - " + userRoom.getRoom().getDesc();
		holder.roomName.setText(roomName);
		
		return convertView;
	}
	
	/**
	 * 选中房产
	 * 
	 * @param selectedRoomId
	 */
	public void select(String selectedRoomId) {
		this.selectedRoomId = selectedRoomId;
		// Refreshing makes every visible row run getView again, so the checkmark moves to the new
		// room.
		notifyDataSetChanged();
	}
	
	/**
	 * 构造函数
	 * @param ctx
	 * @param roomBeanList
	 * @param selectedRoomId
	 */
	public MineAddressRoomListViewAdpter(Context ctx, List<BrickBindingRoomBean> roomBeanList, String selectedRoomId) {
		super(ctx, roomBeanList);
		mInflater = LayoutInflater.from(ctx);		
		this.selectedRoomId = selectedRoomId;
	}
	
	/**
	 * 为了提升ListView的效率做的一个优化方法，取一个比较短的名字，在此adapter中代表被创建View的数据结构
	 */
	private class ViewHolder {
		public TextView roomName;
		public ImageView roomSelected;
	}
}
