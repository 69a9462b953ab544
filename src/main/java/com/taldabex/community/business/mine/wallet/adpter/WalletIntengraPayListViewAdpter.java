/*
 * Renders points payment records with the shared integra row layout. Each row shows the product
 * name, the date as year-month-day, the remaining points after an HTML-colored label, and the
 * operated points as stored, with no sign applied by this adapter.
 */
package com.taldabex.community.business.mine.wallet.adpter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.wallet.bean.WalletIntengraDetailBean;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;
import com.selvevio.sdk.utils.DateUtils;

import java.util.List;

public class WalletIntengraPayListViewAdpter extends
		QdBaseAdapter<WalletIntengraDetailBean> {
	private static final String Tag = "WalletIntengraDetailListViewAdpter";

	/**
	 * Keeps the four TextViews found when a row is inflated, so reuse avoids new lookups.
	 */
	private class ViewHolder {
		public TextView tvProductName;
		public TextView tvOptTime;
		public TextView tvSurplusPoints;
		public TextView tvOptPoints;
	}

	@Override
	public View getView(int position, View v, ViewGroup arg2) {
		ViewHolder holder = null;
		// A missing convertView means a fresh row; its holder is saved as the tag for later reuse.
		if (v == null) {
			v = mInflater.inflate(
					R.layout.mine_wallet_adapter_integra_list_item, null);
			holder = new ViewHolder();
			holder.tvProductName = (TextView) v
					.findViewById(R.id.tvProductName);
			holder.tvOptTime = (TextView) v.findViewById(R.id.tvOptTime);
			holder.tvSurplusPoints = (TextView) v
					.findViewById(R.id.tvSurplusPoints);
			holder.tvOptPoints = (TextView) v.findViewById(R.id.tvOptPoints);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		String productName = mList.get(position).getProductName();
		// 商品名（订单标题）
		holder.tvProductName.setText(productName);
		// 日期 格式化成2014-08-10
		String optTime = DateUtils.formatDatetime(mList.get(position)
				.getOptTime(), "yyyy-MM-dd");
		holder.tvOptTime.setText(optTime);
		// 剩余积分
		String surplusPoints = mList.get(position).getSurplusPoints();
		// The font tag colors just the label; the appended value keeps the view's own color.
		holder.tvSurplusPoints.setText(Html.fromHtml("<font color=\"#292F3D\">积分余额 :&nbsp</font>"+surplusPoints));

		mList.get(position).getOptType(); // 获取操作方式
		String optPoints = mList.get(position).getOptPoints();// 获取操作积分

		// The stored points string is shown unchanged, so any sign must already be in the data.
		holder.tvOptPoints.setText(optPoints);
		return v;
	}

	/**
	 * Passes the records to the base adapter, which exposes them as mList.
	 */
	public WalletIntengraPayListViewAdpter(Context ctx,
			List<WalletIntengraDetailBean> list) {
		super(ctx, list);
	}
}
