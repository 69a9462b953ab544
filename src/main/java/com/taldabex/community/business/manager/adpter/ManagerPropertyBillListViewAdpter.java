/*
 * Binds monthly property bill summaries to list rows: month, unpaid amount, total due and fee
 * status. The debt string decides the style. A nonzero debt shows the amount and status in red; a
 * debt of zero hides the amount and grays the row; a missing or empty debt shows "0.00" in gray.
 * The total falls back to "0.00" when the due amount is missing. Items are read from the
 * superclass's mList; the constructor passes no list.
 */
package com.taldabex.community.business.manager.adpter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerBillDetailBean;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;
import com.selvevio.sdk.utils.DateUtils;

/**
 *
 * 明细界面 物业和停车缴费
 * 物业缴费单列表项。
 *
 */
public class ManagerPropertyBillListViewAdpter extends QdBaseAdapter<ManagerBillDetailBean> {
	private static final String Tag = ManagerPropertyBillListViewAdpter.class.getName();


	private LayoutInflater mInflater;

	public ManagerPropertyBillListViewAdpter(Activity ctx) {
		super(ctx);
		mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.property_bill_list_item, null);
			holder = new ViewHolder();

			holder.monthTxt = (TextView) convertView.findViewById(R.id.month_txt);
			holder.notPayAmount = (TextView) convertView.findViewById(R.id.not_pay_amount);
			holder.totalAmount = (TextView) convertView.findViewById(R.id.total_amount);
			holder.feeStatusTv=(TextView) convertView.findViewById(R.id.fee_status_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The due date is formatted with the pattern "yyyy-MM", so only the year and month appear.
		holder.monthTxt.setText(DateUtils.formatDatetime(mList.get(position).getFeeDueDate(), "yyyy-MM"));

		// Null and empty debts both go to the else branch, so Float.valueOf below only sees a
		// non-empty string.
		if (mList.get(position).getDebtsAmount() != null && mList.get(position).getDebtsAmount().length() != 0) {
			String debtsAmount = mList.get(position).getDebtsAmount();
			holder.notPayAmount.setText(debtsAmount);
			// The debt is compared numerically, so "0", "0.0" and "0.00" all count as paid, while
			// "12.50" takes the red branch.
			if (Float.valueOf(debtsAmount).floatValue() == 0) {

				// Every visibility and color is set in each branch because recycled rows keep the
				// previous item's state.
				holder.feeStatusTv.setVisibility(View.VISIBLE);
				holder.notPayAmount.setVisibility(View.GONE);
				//已缴费
				holder.feeStatusTv.setText(mList.get(position).getFeeStatus());
				//灰色
				holder.notPayAmount.setTextColor(Color.parseColor("#999999"));
				holder.feeStatusTv.setTextColor(Color.parseColor("#999999"));
				holder.monthTxt.setTextColor(Color.parseColor("#999999"));
				holder.totalAmount.setTextColor(Color.parseColor("#999999"));

			} else {

				holder.feeStatusTv.setVisibility(View.VISIBLE);
				holder.notPayAmount.setVisibility(View.VISIBLE);
				holder.feeStatusTv.setText(mList.get(position).getFeeStatus());
				//红色
				holder.notPayAmount.setTextColor(Color.parseColor("#ff5a32"));
				holder.feeStatusTv.setTextColor(Color.parseColor("#ff5a32"));
				holder.monthTxt.setTextColor(Color.parseColor("#666666"));
				holder.totalAmount.setTextColor(Color.parseColor("#666666"));
			}
		} else {
			// With no debt value the amount shows "0.00", status and amount are shown, and the
			// row is gray.
			holder.notPayAmount.setText("0.00");
			holder.feeStatusTv.setVisibility(View.VISIBLE);
			holder.notPayAmount.setVisibility(View.VISIBLE);
			holder.feeStatusTv.setText(mList.get(position).getFeeStatus());
			holder.notPayAmount.setTextColor(Color.parseColor("#999999"));
			holder.feeStatusTv.setTextColor(Color.parseColor("#999999"));
			holder.monthTxt.setTextColor(Color.parseColor("#999999"));
			holder.totalAmount.setTextColor(Color.parseColor("#999999"));
		}

		// Uses the same null-or-empty test as the debt, showing "0.00" in place of a missing
		// total.
		if (mList.get(position).getDueAmount() != null && mList.get(position).getDueAmount().length() != 0) {
			holder.totalAmount.setText(mList.get(position).getDueAmount());
		} else {
			holder.totalAmount.setText("0.00");
		}
		return convertView;
	}


	private class ViewHolder {
		public TextView monthTxt, notPayAmount, totalAmount,feeStatusTv;
	}
}
