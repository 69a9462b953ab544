/*
 * Shows monthly bills for one room, grouped by year. Each row prints the year and gives a nested
 * list a ManagerPropertyBillHouseItemAdpter, built with the stored room id and that year's month
 * list.
 */
package com.taldabex.community.business.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.uicomp.widget.noscrollview.OnMeasureListView;

import java.util.List;

/**
 * 
 * Description: 选择房号下的二级列表
 * 
 */
public class ManagerPropertyBillHouseAdpter extends BaseAdapter<ManagerPropertyBillMonthListBean> {
	/**
	 * This room id is passed to each nested adapter when a row binds, and it is null until set.
	 * Call setRoomId before the list is shown; rows already drawn keep the old id until they are
	 * bound again.
	 */
	private String roomId;

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public ManagerPropertyBillHouseAdpter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.manager_property_bill_month_order_list_item, null);
			holder = new ViewHolder();
			holder.yearNameTv = (TextView) convertView.findViewById(R.id.year_name_tv);
			holder.childListView = (OnMeasureListView) convertView.findViewById(R.id.child_list_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ManagerPropertyBillMonthListBean orderDetailListBean = mList.get(position);
		List<ManagerPropertyBillMonthBean> list = orderDetailListBean.getList();
		holder.yearNameTv.setText(orderDetailListBean.getYear());
		// A new nested adapter is built on every bind, so a recycled row picks up both this year's
		// months and the current room id.
		ManagerPropertyBillHouseItemAdpter managerPropertyBillHouseItemAdpter = new ManagerPropertyBillHouseItemAdpter(mContext,roomId);
		managerPropertyBillHouseItemAdpter.setList(list);
		holder.childListView.setAdapter(managerPropertyBillHouseItemAdpter);

		return convertView;
	}

	private static class ViewHolder {
		public TextView yearNameTv;
		public OnMeasureListView childListView;
	}
}
