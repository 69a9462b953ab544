/*
 * Adapter for the addressee picker, where each row is a single TextView holding the name with a
 * title, the mobile number and the address on three lines. The row whose id equals
 * selectedAddresseeId is drawn in orange with a ticked box on its right, and the others are drawn
 * in light black with an empty box. select changes the id and redraws.
 */
package com.taldabex.community.business.mine.home.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 
 功能描述:  收货地址选择列表adpter
 */
public class MineAddresseeSelectedListViewAdpter extends BaseAdapter<MineAddresseeBean> {

	private class ViewHolder {
		public TextView addresseeInfo;
	}

	private LayoutInflater mInflater;
	private String selectedAddresseeId;
	private final static String Tag = MineAddresseeSelectedListViewAdpter.class.getSimpleName();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.mine_adapter_house_select_list_item, null);
			holder = new ViewHolder();
			// The root of the inflated layout is cast straight to TextView, so that layout must
			// have a TextView as its root.
			holder.addresseeInfo = (TextView) convertView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// For example, name Li, gender "1", mobile M and address A give "姓名：Li (先生)", "手机号码：M" and
		// "地址：A" on three lines; gender "0" gives (女士), and any other non-null gender adds no
		// title.
		String info = "";
		info += "姓名：" + mList.get(position).getName();
		if (mList.get(position).getGender().equals("0")) {
			info += " (女士)\n";
		} else if (mList.get(position).getGender().equals("1")) {
			info += " (先生)\n";
		} else
			info += "\n";
		info += "手机号码：" + mList.get(position).getMobile();
		info += "\n";
		info += "地址：" + mList.get(position).getAddress();

		holder.addresseeInfo.setText(info);

		if (mList.get(position).getId().equals(selectedAddresseeId)) {
			holder.addresseeInfo.setTextColor(mContext.getResources().getColor(R.color.orange));
			Drawable icon = mContext.getResources().getDrawable(R.drawable.shop_checkbox_cart_selected);
			holder.addresseeInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
		} else {
			holder.addresseeInfo.setTextColor(mContext.getResources().getColor(R.color.light_black));
			Drawable icon = mContext.getResources().getDrawable(R.drawable.shop_checkbox_cart_unselected);
			holder.addresseeInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
		}

		return convertView;
	}

	public void select(String AddresseeId) {
		selectedAddresseeId = AddresseeId;
		notifyDataSetChanged();
	}

	public MineAddresseeSelectedListViewAdpter(Activity ctx, List<MineAddresseeBean> addresseeList, String selectedAddresseeId) {
		super(ctx, addresseeList);
		mInflater = LayoutInflater.from(ctx);
		// The initial id goes through select, which stores it and calls notifyDataSetChanged.
		select(selectedAddresseeId);
	}

}
