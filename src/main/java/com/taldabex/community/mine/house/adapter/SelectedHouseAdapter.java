/*
 * Lists the user's houses for picking one and puts a radio mark on the row whose room id matches
 * selectedBean's. Rows are grouped by project: a row shows its project name only when it is the
 * first row or its project id differs from the previous row's, so the list should be ordered by
 * project. setSelectedBean stores the choice and redraws, and the constructor uses it for the
 * starting choice.
 */
package com.taldabex.community.mine.house.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 选中状态的房屋列表适配器
 */
public class SelectedHouseAdapter extends BaseAdapter<BrickBindingRoomBean> {

	private static final String TAG = "MineHouseSelectedListViewAdpter";
	private LayoutInflater inflater;
	/**
	 * May be null, and then no row is marked. When it is set, its room must be non-null for the
	 * comparison in getView.
	 */
	private BrickBindingRoomBean selectedBean;

	/**
	 * Redraws every row, so the old mark is cleared and the new one drawn.
	 */
	public void setSelectedBean(BrickBindingRoomBean bean){
		selectedBean = bean;
		notifyDataSetChanged();
	}

	public SelectedHouseAdapter(Activity context, List<BrickBindingRoomBean> mList, BrickBindingRoomBean selectedBean) {
		super(context, mList);
		inflater = LayoutInflater.from(context);
		setSelectedBean(selectedBean);
	}

	@Override
	@SuppressLint({ "InflateParams", "ViewHolder" })
	public View getView(final int position, View convertView, ViewGroup parent) {
		SelectedHouseHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mine_adapter_house_select_list_item, null);
			holder = new SelectedHouseHolder();
			holder.projectInfo = (TextView) convertView.findViewById(R.id.project_info);
			holder.houseInfoText = (TextView) convertView.findViewById(R.id.house_info_txt);
			convertView.setTag(holder);
		} else {
			holder = (SelectedHouseHolder) convertView.getTag();
		}

		// With project ids A, A, B, rows 0 and 2 show a project name and row 1 hides it. The
		// project id of any row after the first must be non-null for equals.
		if(position != 0 && mList.get(position).getRoom().getProjectId().equals(mList.get(position - 1).getRoom().getProjectId())){
			holder.projectInfo.setVisibility(View.GONE);
		}else{
			holder.projectInfo.setVisibility(View.VISIBLE);
			holder.projectInfo.setText(mList.get(position).getRoom().getProjectName());
		}
		final String showDesc = mList.get(position).getRoom().getShowDesc();
		holder.houseInfoText.setText(showDesc);

		// Room ids are compared with equals. A null selectedBean or a row with a null room id
		// leaves the row unmarked.
		if(mList.get(position) != null && mList.get(position).getRoom() != null && mList.get(position).getRoom().getId() != null &&  selectedBean != null && mList.get(position).getRoom().getId().equals(selectedBean.getRoom().getId())){
			// Both branches set the text style and the drawable, because a recycled row may carry
			// the other state.
			holder.houseInfoText.setTextAppearance(mContext, R.style.text_f30c1);
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.common_btn_radio_circle_on);
			holder.houseInfoText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		}else{
			holder.houseInfoText.setTextAppearance(mContext, R.style.text_f30c3);
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.common_btn_radio_circle_off);
			holder.houseInfoText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		}
		return convertView;
	}

	/**
	 * Cached in the convert view's tag so the two text views are looked up only when a row is
	 * first inflated.
	 */
	private class SelectedHouseHolder {
		public TextView houseInfoText;
		public TextView projectInfo;
	}

}
