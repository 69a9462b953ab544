/*
 * Shows a user's addressees, with name, mobile and address on each row, plus edit and delete
 * buttons. When select mode is set at construction, each row also shows a checkbox, and tapping
 * the checkbox or the info area reports the row through ItemListener.onItemSelect. The adapter
 * does not change its own selection on a tap, so the highlight moves only when the caller calls
 * select(). Delete asks for confirmation, then removes the row from the shared list, refreshes,
 * and reports it through onItemDelete. Edit opens the addressee detail screen for a result.
 */
package com.taldabex.community.business.mine.home.adpter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.global.func.widget.view.DrawCenterTextView;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;

import java.util.List;

/**
 *******************************************************************
 * @类名称： MineAddresseeListViewAdpter
 * @类描述：我的收货人信息界面的adpter
 *******************************************************************
 */
public class MineAddresseeListViewAdpter extends QdBaseAdapter<MineAddresseeBean> {
	private static final String Tag = "MineAddresseeListViewAdpter";
	/**
	 * Set only in the constructor, so every row of one adapter follows the same mode.
	 */
	private boolean isSelectMode;
	private String selectedAddresseeId;
	/**
	 * Called on select-mode taps and on confirmed deletes, so it must be non-null whenever either
	 * can happen.
	 */
	private ItemListener itemListener;
	private LayoutInflater mInflater;
	private Activity mContext;
	
	/**
	 * 使用 "convertview" 和 "ViewHolder" 来提升效率。
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			convertView = mInflater.inflate(
					R.layout.mine_adapter_addressee_list_item, null);
			holder = new ViewHolder();
			holder.layoutContainer = (LinearLayout) convertView.findViewById(R.id.layout_container);
			holder.addresseeInfoLayout = (RelativeLayout) convertView.findViewById(R.id.addressee_info_layout);
			holder.addresseeName = (TextView) convertView.findViewById(R.id.addressee_name);
			holder.addresseeMobile = (TextView) convertView.findViewById(R.id.addressee_mobile);
			holder.addresseeAddress = (TextView) convertView.findViewById(R.id.addressee_address);
			holder.editBtn = (DrawCenterTextView) convertView.findViewById(R.id.edit_btn);
			holder.deleteBtn = (DrawCenterTextView) convertView.findViewById(R.id.delete_btn);
			holder.selectBtn = (ImageView) convertView.findViewById(R.id.addressee_selected);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 选择模式
		if(isSelectMode) {
			holder.selectBtn.setVisibility(View.VISIBLE);
			// The currently selected addressee has its delete button hidden, so it cannot be
			// deleted from this row while it is selected.
			if(mList.get(position).getId().equals(selectedAddresseeId)) {
				holder.selectBtn.setImageResource(R.drawable.shop_checkbox_cart_selected);
				holder.deleteBtn.setVisibility(View.GONE);
			}
			else {
				holder.selectBtn.setImageResource(R.drawable.shop_checkbox_cart_unselected);
				holder.deleteBtn.setVisibility(View.VISIBLE);
			}
			
			// position is captured at bind time, and the listeners are set again on every getView
			// call, so a recycled row always reports the position it currently shows.
			holder.selectBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MineAddresseeBean delItem = mList.get(position);
					itemListener.onItemSelect(mList, delItem, position);
				}
			});
			holder.addresseeInfoLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					MineAddresseeBean delItem = mList.get(position);
					itemListener.onItemSelect(mList, delItem, position);
					
				}
			});
		}
		else {
			holder.selectBtn.setVisibility(View.GONE);
		}

		holder.editBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Passes the row's bean and the current number of addressees to the detail screen.
				PageCtrl.start2AddresseeDetailActivityForResult(mContext, mList.get(position), getCount());
			}
		});
		holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The row is removed only from the dialog's confirm callback, so cancelling the
				// dialog leaves the list unchanged.
				AlertUtil.confirm(mContext, "确认删除这个收货人信息吗？",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						MineAddresseeBean delItem = mList.get(position);
						// The list is shortened and redrawn before the listener runs, so the
						// listener gets the list after removal together with the removed item and
						// its old index. For example, deleting position 1 of three items passes a
						// two-item list, that item, and 1.
						mList.remove(position);
						notifyDataSetChanged();
						itemListener.onItemDelete(mList, delItem, position);
					}
				});
			}
		});
		holder.addresseeName.setText("收货人："+mList.get(position).getName());
		holder.addresseeMobile.setText(mList.get(position).getMobile());
		// Any non-null flag other than "0" marks the default address, which is shown with an
		// orange "(默认)" prefix and the address in grey through HTML font tags; other rows show the
		// plain address.
		if(mList.get(position).getDefaultFlag()!=null&&!mList.get(position).getDefaultFlag().equals("0")){
			holder.addresseeAddress.setText(Html.fromHtml("<font color=#ff5a32>(默认)</font><font color=#666666>"+mList.get(position).getAddress()+"</font>"));
		}else
		{
			holder.addresseeAddress.setText(mList.get(position).getAddress());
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
	 */
	public MineAddresseeListViewAdpter(Activity ctx, List<MineAddresseeBean> addresseeList, boolean isSelectMode, String selectedAddresseeId, ItemListener itemListener) {
		super(ctx, addresseeList);
		mInflater = LayoutInflater.from(ctx);
		mContext = ctx;
		this.isSelectMode = isSelectMode;
		this.selectedAddresseeId = selectedAddresseeId;
		this.itemListener = itemListener;
	}
	
	/**
	 * 为了提升ListView的效率做的一个优化方法，取一个比较短的名字，在此adapter中代表被创建View的数据结构
	 */
	private class ViewHolder {
		public LinearLayout layoutContainer;
		public RelativeLayout addresseeInfoLayout;
		public TextView addresseeName;
		public TextView addresseeMobile;
		public TextView addresseeAddress;
		public DrawCenterTextView editBtn;
		public DrawCenterTextView deleteBtn;
		public ImageView selectBtn;
	}
	
	public interface ItemListener {
		public void onItemDelete(List<MineAddresseeBean> addresseeList, MineAddresseeBean delItem, int position);
		
		public void onItemSelect(List<MineAddresseeBean> addresseeList, MineAddresseeBean selectItem, int position);
	}
}
