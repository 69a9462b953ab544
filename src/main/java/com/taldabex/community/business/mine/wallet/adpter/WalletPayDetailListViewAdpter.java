/*
 * Renders payment records with the pay-or-refund row layout. Each row shows the product name, with
 * the pay type in parentheses when present, the date as year/month/day, the remaining balance and
 * the paid amount. The amount carries a fixed sign and color for every row, whatever the record's
 * type.
 */
package com.taldabex.community.business.mine.wallet.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.wallet.bean.WalletPayBean;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;
import com.selvevio.sdk.utils.DateUtils;

import java.util.List;

public class WalletPayDetailListViewAdpter extends QdBaseAdapter<WalletPayBean>{
	private static final String Tag = "WalletAccountDetailListViewAdpter";
	/**
	 * Caches the row's TextViews when it is inflated, so recycled rows rebind without
	 * findViewById.
	 */
	private class ViewHolder{
		public TextView payMethod;
		public TextView optTime;
		public TextView opt_remainder;
		public TextView opt_money;
	}
	
	@Override
	public View getView(int position, View v, ViewGroup arg2) {
		ViewHolder holder = null;
		// Only a null v triggers inflation; reused rows bring their holder back through the tag.
		if (v == null) {
			v = mInflater.inflate(
					R.layout.mine_wallet_adapter_accont_payorrefund_detail_list_item, null);
			holder = new ViewHolder();
			holder.payMethod = (TextView) v.findViewById(R.id.account_opt_label);
			holder.optTime = (TextView) v.findViewById(R.id.opt_time);
			holder.opt_remainder = (TextView) v.findViewById(R.id.opt_remainder);
			holder.opt_money = (TextView) v.findViewById(R.id.opt_money);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		//获取需要展现的数据
		//商品名，有支付方式时附在括号中
		
		String methodStr = mList.get(position).getProductName();
		// Example: "Order" with pay type "Wallet" shows "Order(Wallet)"; a null or empty pay type
		// shows the name alone.
		if(mList.get(position).getPayTypeName()!=null&&mList.get(position).getPayTypeName().length()>0){
			methodStr += "("+mList.get(position).getPayTypeName()+")";
		}
		holder.payMethod.setText(methodStr);
		
		
		//日期 格式化成2014/08/10
		holder.optTime.setText(DateUtils.formatDatetime(mList.get(position).getOptTime(), "yyyy/MM/dd"));
	
		//余额
		holder.opt_remainder.setText("余额 :"+mList.get(position).getAvailablePredepositCash());
		
		//支付金额，总是显示为减
		String moneyStr = null;
		moneyStr = "-"+mList.get(position).getOptPredepositCash();
		holder.opt_money.setText(moneyStr);
		// The color is set on every call even though it never varies, so a recycled row cannot
		// keep another adapter's styling.
		holder.opt_money.setTextColor(mContext.getResources().getColor(R.color.c_00bb44));
		
		return v;
	}
	
	/**
	 * The list passed in is what getView reads as mList.
	 */
	public WalletPayDetailListViewAdpter(Context ctx, List<WalletPayBean> walletPayList){
		super(ctx, walletPayList);
	}

}
