/*
 * Renders wallet cash payment records (WalletPayBean) as rows from the
 * mine_wallet_adapter_accont_payorrefund_detail_list_item layout, which it shares with the refund
 * adapter. getView reuses a recycled row with its cached ViewHolder or inflates a new one, then
 * fills in the name, time, balance and amount from the record in the inherited mList. Every amount
 * is shown with a minus sign, whatever the record holds.
 */
package com.taldabex.community.business.mine.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.wallet.bean.WalletPayBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.utils.DateUtil;

import java.util.List;

/**
 * 
* @Description: 钱包of listview adapter
 */
public class WalletPayDetailListViewAdpter extends BaseAdapter<WalletPayBean> {
	private static final String Tag = "WalletAccountDetailListViewAdpter";

	public WalletPayDetailListViewAdpter(Context ctx,List<WalletPayBean> walletPayList ) {
		super(ctx, walletPayList);
	}

	/**
	 * Caches the row's four TextViews and is attached to the row as its tag for reuse.
	 */
	private class ViewHolder
	{
		public TextView payMethod;
		public TextView optTime;
		public TextView opt_remainder;
		public TextView opt_money;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView!=null){
			holder = (ViewHolder) convertView.getTag();
		}else{
			convertView = mInflater.inflate(R.layout.mine_wallet_adapter_accont_payorrefund_detail_list_item, null);
			holder = new ViewHolder();
			holder.payMethod = (TextView)convertView.findViewById(R.id.account_opt_label);
			holder.optTime = (TextView)convertView.findViewById(R.id.opt_time);
			holder.opt_remainder = (TextView)convertView.findViewById(R.id.opt_remainder);
			holder.opt_money = (TextView)convertView.findViewById(R.id.opt_money);
			convertView.setTag(holder);
		}
		
		String pdtName = mList.get(position).getProductName();
		// The pay type is added in brackets only if it is non-empty, e.g. "Order" and "Wallet"
		// give "Order(Wallet)". A null or empty pay type leaves the bare product name.
		if(mList.get(position).getPayTypeName()!=null && mList.get(position).getPayTypeName().length()>0){
			pdtName += "("+mList.get(position).getPayTypeName()+")";
		}
		holder.payMethod.setText(pdtName);
		// The time is shown to the second, in the pattern yyyy-MM-dd HH:mm:ss.
		holder.optTime.setText(DateUtil.formatDatetime(mList.get(position).getOptTime(),"yyyy-MM-dd HH:mm:ss"));
		holder.opt_remainder.setText("余额 :"+mList.get(position).getAvailablePredepositCash());
			// Every row gets a minus prefix and colour c_00bb44, so "10.00" becomes "-10.00". This
			// does not depend on any operation type.
			holder.opt_money.setText("-"+mList.get(position).getOptPredepositCash());
			holder.opt_money.setTextColor(mContext.getResources().getColor(R.color.c_00bb44));
		return convertView;
	}

}
