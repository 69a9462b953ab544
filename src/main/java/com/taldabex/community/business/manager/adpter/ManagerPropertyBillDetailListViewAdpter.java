/*
 * Binds bill detail entries to list rows, showing each entry's cost name, due amount and fee
 * status. Rows whose status is exactly "未缴" (unpaid) get color c1 on amount and status, and all
 * others get c4. The list and the context come from the QdBaseAdapter superclass as mList and
 * mContext.
 */
package com.taldabex.community.business.manager.adpter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerBillDetailBean;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;

import java.util.List;

/**
 * 物业缴费单详情列表项。
 *
 */
public class ManagerPropertyBillDetailListViewAdpter extends QdBaseAdapter<ManagerBillDetailBean> {
	private LayoutInflater mInflater;

	public ManagerPropertyBillDetailListViewAdpter(Activity ctx, List<ManagerBillDetailBean> billDetailList) {
		super(ctx, billDetailList);
		mInflater = LayoutInflater.from(ctx);
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// A new row is inflated and its three text views are cached in a holder tag only when no
		// recycled row is passed in.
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
		holder.payState.setText(mList.get(position).getFeeStatus());


		// Colors are set in both branches because a recycled row keeps the color of its previous
		// entry. Putting the literal first sends a null status to the else branch.
		if("未缴".equals(mList.get(position).getFeeStatus())){

			holder.thisAmount.setTextColor(mContext.getResources().getColor(R.color.c1));
			holder.payState.setTextColor(mContext.getResources().getColor(R.color.c1));


		}else{

			holder.thisAmount.setTextColor(mContext.getResources().getColor(R.color.c4));
			holder.payState.setTextColor(mContext.getResources().getColor(R.color.c4));

		}




		return convertView;
	}


	private class ViewHolder {
		public TextView billProject,thisAmount,payState;
	}
}
