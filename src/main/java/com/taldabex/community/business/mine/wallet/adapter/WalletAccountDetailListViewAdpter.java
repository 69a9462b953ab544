/*
 * Renders wallet account records as list rows built from the
 * mine_wallet_adapter_account_detail_list_item layout. getView either reuses a recycled row and
 * the ViewHolder stored in its tag, or inflates a new row and caches its four TextViews in a fresh
 * ViewHolder. It then fills the row from the record at that position in the inherited mList. The
 * sign and colour of the amount depend on the record's operation type.
 */
package com.taldabex.community.business.mine.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.wallet.bean.WalletAccountBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.utils.DateUtil;

import java.util.List;

/**
 * 
* @Description: 钱包of listview adapter
 */
public class WalletAccountDetailListViewAdpter extends BaseAdapter<WalletAccountBean> {
	private static final String Tag = "WalletAccountDetailListViewAdpter";

	public WalletAccountDetailListViewAdpter(Context ctx,List<WalletAccountBean> walletAccountList ) {
		super(ctx, walletAccountList);
	}

	/**
	 * Holds the row's TextViews so that a recycled row skips repeated findViewById lookups. It is
	 * attached with setTag and read back with getTag.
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
		// A non-null convertView is a row that this getView inflated and tagged earlier, so its
		// tag is cast to a ViewHolder.
		if(convertView!=null){
			holder = (ViewHolder) convertView.getTag();
		}else{
			convertView = mInflater.inflate(R.layout.mine_wallet_adapter_account_detail_list_item, null);
			holder = new ViewHolder();
			holder.payMethod = (TextView)convertView.findViewById(R.id.account_opt_label);
			holder.optTime = (TextView)convertView.findViewById(R.id.opt_time);
			holder.opt_remainder = (TextView)convertView.findViewById(R.id.opt_remainder);
			holder.opt_money = (TextView)convertView.findViewById(R.id.opt_money);
			convertView.setTag(holder);
		}
		
		String pdtName = mList.get(position).getProductName();
		// The pay type is appended in brackets only when it is non-empty. For example, product
		// "Top-up" with pay type "Card" gives "Top-up(Card)". A null or empty pay type leaves the
		// product name unchanged.
		if(mList.get(position).getPayTypeName()!=null && mList.get(position).getPayTypeName().length()>0){
			pdtName += "("+mList.get(position).getPayTypeName()+")";
		}
		holder.payMethod.setText(pdtName);
		holder.optTime.setText(DateUtil.formatDatetime(mList.get(position).getOptTime(),"yyyy-MM-dd HH:mm:ss"));
		// The 余额 label means balance; the record's available cash is concatenated after it as is.
		holder.opt_remainder.setText("余额 :"+mList.get(position).getAvailablePredepositCash());
		Integer optTypeValue = mList.get(position).getOptTypeValue();
		// Type 2 shows the amount with a minus sign in colour c_00bb44, e.g. "-10.00". Any other
		// type, including null, shows "+10.00" in colour c1. Both branches set the colour, so a
		// recycled row never keeps the previous row's colour.
		if(optTypeValue!=null&&Integer.valueOf(2).equals(optTypeValue)){
			holder.opt_money.setText("-"+mList.get(position).getOptPredepositCash());
			holder.opt_money.setTextColor(mContext.getResources().getColor(R.color.c_00bb44));
		}else{
			holder.opt_money.setText("+"+mList.get(position).getOptPredepositCash());
			holder.opt_money.setTextColor(mContext.getResources().getColor(R.color.c1));
		}
		return convertView;
	}

}
