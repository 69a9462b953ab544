/*
 * Lists bill line items from mList, showing cost name, due amount and fee status for each. The
 * amount and status are colored together, depending on whether the status is the unpaid literal
 * 未缴.
 */
package com.taldabex.community.business.manager.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerBillDetailBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class ManagerPropertyBillDetailListViewAdpter extends BaseAdapter<ManagerBillDetailBean> {

	private LayoutInflater mInflater;

	public ManagerPropertyBillDetailListViewAdpter(Activity ctx, List<ManagerBillDetailBean> billDetailList) {
		super(ctx, billDetailList);
		this.mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.property_bill_detail_list_item, null);
			holder = new ViewHolder();
			holder.billProject = (TextView) convertView.findViewById(R.id.bill_project);
			holder.thisAmount = (TextView) convertView.findViewById(R.id.this_amount);
			holder.payState = (TextView) convertView.findViewById(R.id.pay_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.billProject.setText(mList.get(position).getCostName());
		holder.thisAmount.setText(mList.get(position).getDueAmount());
		// getFeeStatus may be null; the comparison below is made on the literal.
		holder.payState.setText(mList.get(position).getFeeStatus());

		// A null status, and any status other than exactly 未缴, takes c4; only 未缴 takes c1. Both
		// branches set both colors, so a recycled row never keeps the colors of the row it showed
		// before.
		if ("未缴".equals(mList.get(position).getFeeStatus())) {
			holder.thisAmount.setTextColor(mContext.getResources().getColor(R.color.c1));
			holder.payState.setTextColor(mContext.getResources().getColor(R.color.c1));
		} else {
			holder.thisAmount.setTextColor(mContext.getResources().getColor(R.color.c4));
			holder.payState.setTextColor(mContext.getResources().getColor(R.color.c4));
		}

		return convertView;
	}

	private class ViewHolder {
		public TextView billProject;
		public TextView thisAmount;
		public TextView payState;
	}
}
