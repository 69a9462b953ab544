/*
 * Renders points records in a list and reuses rows through a holder built on the integra row
 * layout. Each row shows the product name and the date as year-month-day. It also shows the
 * remaining points after an HTML-colored label and the operated points, with a minus in front only
 * when the operation type is 2.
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

/**
 * 我的钱包的积分的列表
 */
public class WalletIntengraDetailListViewAdpter extends
		QdBaseAdapter<WalletIntengraDetailBean> {
	private static final String Tag = WalletIntengraDetailListViewAdpter.class
			.getSimpleName();

	/**
	 * Holds the row's four TextViews once, so recycled rows skip repeated findViewById calls.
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
		// A new row is inflated only when none is offered for reuse; the tag set here is what the
		// else branch recovers.
		if (v == null) {
			v = mInflater.inflate(
					R.layout.mine_wallet_adapter_integra_list_item, null);
			holder = new ViewHolder();
			holder.tvProductName = (TextView) v.findViewById(R.id.tvProductName);
			holder.tvOptTime = (TextView) v.findViewById(R.id.tvOptTime);
			holder.tvSurplusPoints = (TextView) v.findViewById(R.id.tvSurplusPoints);
			holder.tvOptPoints = (TextView) v.findViewById(R.id.tvOptPoints);
			
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		String productName = mList.get(position).getProductName();
		//商品名（订单标题） 
		holder.tvProductName.setText(productName);
		// 日期 格式化成2014-08-10
		String optTime = DateUtils.formatDatetime(
				mList.get(position).getOptTime(), "yyyy-MM-dd");
		holder.tvOptTime.setText(optTime); 
		//剩余积分
		String surplusPoints = mList.get(position).getSurplusPoints();
		// The font tag wraps only the label, so the points value appended after it keeps the
		// TextView's own color.
		holder.tvSurplusPoints.setText(Html.fromHtml("<font color=\"#292F3D\">积分余额 :&nbsp</font>"+surplusPoints));
		
		//操作积分，类型为2时显示为减
		String points = null;
		Integer optType = mList.get(position).getOptType();
		String optPoints = mList.get(position).getOptPoints();//获取操作积分
		
		// Example: type 2 with points "30" shows "-30"; a null or any other type shows "30" as
		// stored, with no plus added.
		if (optType != null && Integer.valueOf(2).equals(optType)) {
			points = "-" + optPoints;
			holder.tvOptPoints.setText(points );
		} else {
			points = optPoints;
			holder.tvOptPoints.setText(points );
		}
		return v;
	}

	/**
	 * Rows come from the list passed to the base adapter, read in getView as mList.
	 */
	public WalletIntengraDetailListViewAdpter(Context ctx,
			List<WalletIntengraDetailBean> list) {
		super(ctx, list);
	}
}
