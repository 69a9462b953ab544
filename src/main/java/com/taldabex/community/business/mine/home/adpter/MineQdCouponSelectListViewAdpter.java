/*
 * Shows coupons as a selectable list, marking a row checked when its code is in a shared list of
 * selected codes. The constructor keeps the caller's couponCodes list and a listener. getView
 * draws the check icon, amount, joined product names and date range, and a tap on the row reports
 * the coupon's code to the listener. The adapter never edits couponCodes itself, so its owner must
 * update that list and redraw for the check icon to change.
 */
package com.taldabex.community.business.mine.home.adpter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineQdCouponBean;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;
import com.selvevio.sdk.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class MineQdCouponSelectListViewAdpter extends QdBaseAdapter<MineQdCouponBean> {

	private static final String Tag = MineQdCouponSelectListViewAdpter.class
			.getSimpleName();
	private List<String> couponCodes;
	/**
	 * Inflater built from the Activity in the constructor and used by getView to create new rows.
	 */
	private LayoutInflater mInflater;
	private CouponCheckChangeListener couponCheckChangeListener;

	/**
	 * Receives the code of the coupon whose row was tapped; whether that selects or clears the
	 * coupon is left to the implementer.
	 */
	public interface CouponCheckChangeListener {
		public void onCouponChange(String couponCode);
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.mine_adapter_qd_coupon_select_list_item, null);
			holder = new ViewHolder();
			holder.couponLayout = (RelativeLayout) convertView
					.findViewById(R.id.coupon_layout);
			holder.couponCheckBtn = (ImageView) convertView
					.findViewById(R.id.coupon_check_btn);
			holder.costInfo = (TextView) convertView
					.findViewById(R.id.cost_info);
			holder.couponDesc = (TextView) convertView
					.findViewById(R.id.coupon_desc);
			holder.dateInfo = (TextView) convertView
					.findViewById(R.id.date_info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The check icon is chosen by a contains lookup on the code, so it reflects couponCodes as
		// it stands at bind time.
		if (couponCodes.contains(mList.get(position).getCode()))
			holder.couponCheckBtn
					.setImageResource(R.drawable.shop_checkbox_cart_selected);
		else
			holder.couponCheckBtn
					.setImageResource(R.drawable.shop_checkbox_cart_unselected);
		holder.costInfo.setText("" + mList.get(position).getPrice());
		if (mList.get(position).getProductNoNames().size() > 0) {
			StringBuffer strb = new StringBuffer(mList.get(position)
					.getProductNoNames().get(0));
			for (int i = 1; i < mList.get(position).getProductNoNames().size(); i++) {
				strb.append("·").append(
						mList.get(position).getProductNoNames().get(i));
			}
			holder.couponDesc.setText(strb.toString());
		} else {
			holder.couponDesc.setText("");
		}
		// Unlike the coupon list, the range here is joined with "-", as "start-end", from the two
		// formatted epoch-millisecond times.
		String dateinfo = (DateUtils.getFormatDate(new Date(mList
				.get(position).getStartTime())) + "-" + DateUtils
				.getFormatDate(new Date(mList.get(position).getEndTime())));
		holder.dateInfo.setText(dateinfo);

		holder.couponLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A null listener makes taps do nothing.
				if (couponCheckChangeListener != null)
					couponCheckChangeListener.onCouponChange(mList.get(position).getCode());

			}
		});

		return convertView;
	}

	public MineQdCouponSelectListViewAdpter(Activity ctx,
			List<MineQdCouponBean> list, List<String> couponCodes,CouponCheckChangeListener couponCheckChangeListener) {
		super(ctx, list);
		this.couponCodes = couponCodes;
		this.mInflater = LayoutInflater.from(ctx);
		this.couponCheckChangeListener = couponCheckChangeListener;
	}

	private class ViewHolder {
		public RelativeLayout couponLayout;
		public ImageView couponCheckBtn;
		public TextView costInfo;
		public TextView dateInfo;
		public TextView couponDesc;
	}
}
