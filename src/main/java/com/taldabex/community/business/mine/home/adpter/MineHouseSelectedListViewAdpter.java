/*
 * Shows a single-choice list of the user's rooms with a radio mark at the end of each row. Each
 * row's text is optionally prefixed with the current user's city and project names. The row whose
 * room id equals the selected room's id gets the "on" style and drawable; every other row gets the
 * "off" pair. select() swaps the selection and redraws, and the constructor calls it so the
 * selection exists before any row is bound.
 */
package com.taldabex.community.business.mine.home.adpter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;

import java.util.List;

public class MineHouseSelectedListViewAdpter extends  QdBaseAdapter<BrickBindingRoomBean>{

	
	
	private static final  String Tag = MineHouseSelectedListViewAdpter.class.getSimpleName();
	private LayoutInflater mInflater;          // 布局器
	
	private boolean isShowProject;
	/**
	 * Compared by room id, not by reference, so an equal room from another list still shows as
	 * selected.
	 */
	private BrickBindingRoomBean selectedRoom;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View view;
		final ViewHolder holder;
		if (convertView == null) {
			view = mInflater.inflate(R.layout.mine_adapter_house_select_list_item, null);
			holder = new ViewHolder();
			holder.roomName = (TextView) view.findViewById(R.id.house_info_txt);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		String roomName = "";
		// With isShowProject set, a row reads "City - Project - Group - Building - Desc"; the
		// group part is dropped when empty.
		if(isShowProject){
			roomName += UserInfoUtil.getCityName()+" - "+UserInfoUtil.getProjectName()+" - ";
		}
		if(!TextUtils.isEmpty(mList.get(position).getRoom().getGroupName())){
			roomName += mList.get(position).getRoom().getGroupName()+" - ";
		}
		roomName += mList.get(position).getRoom().getBuildingName()+" - "+mList.get(position).getRoom().getDesc();
		holder.roomName.setText(roomName);
		
		// selectedRoom and its room must be non-null whenever rows are bound, since the selected
		// room's id is read without a check.
		if( null != mList.get(position)
            && null != mList.get(position).getRoom()
            && null != mList.get(position).getRoom().getId()
            && mList.get(position).getRoom().getId().equals(selectedRoom.getRoom()
                .getId())){
			// Both text style and drawable are set in each branch so a recycled row never keeps
			// the previous row's selection look.
			holder.roomName.setTextAppearance(mContext, R.style.text_f30c1);
			Drawable drawable= mContext.getResources().getDrawable(R.drawable.common_btn_radio_circle_on);
			holder.roomName.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable, null);
		}else{
			holder.roomName.setTextAppearance(mContext, R.style.text_f30c3);
			Drawable drawable= mContext.getResources().getDrawable(R.drawable.common_btn_radio_circle_off);
			holder.roomName.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
		}
		return  view;
	}
	
	/**
	 * Only the marked row changes; the data list stays as it is and every visible row is rebound.
	 */
	public void select(BrickBindingRoomBean selectedRoom){
		this.selectedRoom = selectedRoom;
		notifyDataSetChanged();
	}
	
	public MineHouseSelectedListViewAdpter(Activity context, List<BrickBindingRoomBean> roomList, BrickBindingRoomBean selectedRoom, boolean isShowProject) {
		super(context,roomList);
		mInflater = LayoutInflater.from(context);// 获取布局器对象
		this.isShowProject = isShowProject;
		select(selectedRoom);
	}

	private class ViewHolder {
		public TextView roomName;
	}
}
