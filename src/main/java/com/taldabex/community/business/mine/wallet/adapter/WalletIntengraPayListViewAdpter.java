/*
 * Renders point records as rows from the mine_wallet_adapter_integra_list_item layout, which the
 * other point adapters also use. getView reuses a recycled row's cached ViewHolder or inflates a
 * new row and stores one in its tag, then binds the record at that position in the inherited
 * mList. Each row shows the product name, the day-precision date, the remaining points behind a
 * coloured label, and the operation points as the record holds them.
 */
package com.taldabex.community.business.mine.wallet.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.wallet.bean.WalletIntengraDetailBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.utils.DateUtil;

import java.util.List;

/**
 * 
* @Description: 积分of listview adapter
 */
public class WalletIntengraPayListViewAdpter extends BaseAdapter<WalletIntengraDetailBean> {
	private static final String Tag = "WalletIntengraDetailListViewAdpter";

	public WalletIntengraPayListViewAdpter(Context ctx,List<WalletIntengraDetailBean> detailBeanList ) {
		super(ctx, detailBeanList);
	}

	/**
	 * Holds the row's TextViews between binds so a recycled row needs no new lookups.
	 */
	private class ViewHolder
	{
		public TextView tvProductName;
		public TextView tvOptTime;
		public TextView tvSurplusPoints;
		public TextView tvOptPoints;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows passed back for reuse come from this getView, so their tag is a ViewHolder.
		if(convertView!=null){
			holder = (ViewHolder) convertView.getTag();
		}else{
			convertView = mInflater.inflate(R.layout.mine_wallet_adapter_integra_list_item, null);
			holder = new ViewHolder();
			holder.tvProductName = (TextView)convertView.findViewById(R.id.tvProductName);
			holder.tvOptTime = (TextView)convertView.findViewById(R.id.tvOptTime);
			holder.tvSurplusPoints = (TextView)convertView.findViewById(R.id.tvSurplusPoints);
			holder.tvOptPoints = (TextView)convertView.findViewById(R.id.tvOptPoints);
			convertView.setTag(holder);
		}
		
		String productName = mList.get(position).getProductName();
		holder.tvProductName.setText(productName);
		String optTime = DateUtil.formatDatetime(mList.get(position).getOptTime(),"yyyy-MM-dd");
		holder.tvOptTime.setText(optTime);
		String surplusPoints = mList.get(position).getSurplusPoints();
		// The font tag colours only the label text with #292F3D; the appended balance keeps the
		// view's default colour.
		holder.tvSurplusPoints.setText(Html.fromHtml("<font color=\"#292F3D\">积分余额 :&nbsp</font>"+surplusPoints));
		
		
		Integer optType = mList.get(position).getOptType();
		String optPoints = mList.get(position).getOptPoints();
			// The points string is displayed unchanged, whatever the operation type. Any minus
			// sign therefore has to come from the data itself.
			holder.tvOptPoints.setText(optPoints);
		return convertView;
		
		
	}

}
