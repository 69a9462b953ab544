/*
 * Shows addressees for picking, with each row a single TextView holding the name with a gender
 * suffix, the mobile number and the address on three lines. The row whose id equals the selected
 * id is drawn in orange with a checked drawable on the right, and all other rows are light black
 * with an unchecked one. The selection is set in the constructor and changed through select(),
 * which redraws the list.
 */
package com.taldabex.community.business.mine.home.adpter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;

import java.util.List;

/**
 *******************************************************************
 * @类名称： MineAddresseeSelectedListViewAdpter
 * @类描述：我的收货人信息列表界面的adpter
 *******************************************************************
 */
public class MineAddresseeSelectedListViewAdpter extends QdBaseAdapter<MineAddresseeBean> {
	private static final String Tag = "MineAddresseeSelectedListViewAdpter";
	private String selectedAddresseeId;
	private LayoutInflater mInflater;
	
	/**
	 * 使用 "convertview" 和 "ViewHolder" 来提升效率。
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			convertView = mInflater.inflate(
					R.layout.mine_adapter_house_select_list_item, null);
			holder = new ViewHolder();
			// The inflated layout's root view is the TextView itself, so the view is cast directly
			// instead of looked up by id.
			holder.addresseeInfo = (TextView) convertView;
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		String info = "";
		info += "姓名：" + mList.get(position).getName();
		// Gender "0" adds " (女士)", "1" adds " (先生)", and any other value adds no suffix. For
		// example, name X with gender "1" gives "姓名：X (先生)", followed by lines for the mobile
		// number and the address.
		if(mList.get(position).getGender().equals("0")) {
			info += " (女士)\n";
		}
		else if(mList.get(position).getGender().equals("1")) {
			info += " (先生)\n";
		}
		else {
			info += "\n";
		}
		info += "手机号码：" + mList.get(position).getMobile();
		info += "\n";
		info += "地址：" + mList.get(position).getAddress();

		holder.addresseeInfo.setText(info);
		// Colour and drawable are both set in each branch, so a recycled row never keeps the look
		// of its previous item; mContext comes from the base adapter.
		if(mList.get(position).getId().equals(selectedAddresseeId)) {
			holder.addresseeInfo.setTextColor(mContext.getResources().getColor(R.color.orange));
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.shop_checkbox_cart_selected);
			holder.addresseeInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		}
		else {
			holder.addresseeInfo.setTextColor(mContext.getResources().getColor(R.color.light_black));
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.shop_checkbox_cart_unselected);
			holder.addresseeInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		}

		return convertView;
	}
	
	/**
	 * 选中收货人
	 * 
	 * @param selectedAddresseeId
	 */
	public void select(String selectedAddresseeId) {
		this.selectedAddresseeId = selectedAddresseeId;
		notifyDataSetChanged();
	}
	
	/**
	 * 构造函数
	 * @param ctx
	 * @param addresseeList
	 * @param selectedAddresseeId
	 */
	public MineAddresseeSelectedListViewAdpter(Activity ctx, List<MineAddresseeBean> addresseeList, String selectedAddresseeId) {
		super(ctx, addresseeList);
		mInflater = LayoutInflater.from(ctx);		
		// The first selection goes through select(), which sets the same field later calls update
		// and asks the list to refresh.
		select(selectedAddresseeId);
	}
	
	/**
	 * 为了提升ListView的效率做的一个优化方法，取一个比较短的名字，在此adapter中代表被创建View的数据结构
	 */
	private class ViewHolder {
		public TextView addresseeInfo;
	}
}
