/*
 * Renders point records (WalletIntengraDetailBean) as list rows from the
 * mine_wallet_adapter_integra_list_item layout. getView reuses a recycled row's ViewHolder from
 * its tag, or inflates a new row and caches its four TextViews. It then fills those views from the
 * record at that position in the inherited mList. Unlike the income and pay point adapters, it
 * prefixes the points with a minus sign when the operation type is 2.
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
public class WalletIntengraDetailListViewAdpter extends BaseAdapter<WalletIntengraDetailBean> {
	private static final String Tag = "WalletIntengraDetailListViewAdpter";

	public WalletIntengraDetailListViewAdpter(Context ctx,List<WalletIntengraDetailBean> detailBeanList ) {
		super(ctx, detailBeanList);
	}

	/**
	 * Caches the row's TextViews and is stored on the row with setTag, so recycled rows avoid
	 * repeated lookups.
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
		// The operation time is formatted to day precision only, whereas the cash adapters also
		// show hours, minutes and seconds.
		String optTime = DateUtil.formatDatetime(mList.get(position).getOptTime(),"yyyy-MM-dd");
		holder.tvOptTime.setText(optTime);
		String surplusPoints = mList.get(position).getSurplusPoints();
		// Html.fromHtml colours only the label inside the font tag with #292F3D. The points
		// balance appended after it keeps the TextView's own styling.
		holder.tvSurplusPoints.setText(Html.fromHtml("<font color=\"#292F3D\">积分余额 :&nbsp</font>"+surplusPoints));
		
		Integer optType = mList.get(position).getOptType();
		String optPoints = mList.get(position).getOptPoints();
		// Type 2 gets a minus prefix, so points "50" show as "-50". Other types, including null,
		// show the string exactly as the record holds it, with no plus sign added.
		if(optType!=null&&Integer.valueOf(2).equals(optType)){
			holder.tvOptPoints.setText("-"+optPoints);	
		}else{
			holder.tvOptPoints.setText(optPoints);
		}
		return convertView;
		
	}

}
