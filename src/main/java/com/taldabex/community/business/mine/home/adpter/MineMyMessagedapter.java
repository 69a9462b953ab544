/*
 * Lists order messages in an editable list where each row can show a checkbox. Selection state
 * lives on the item beans themselves. It survives setShowCheck toggles and is read by isSelectAll,
 * selectAll, getDeleteIds and DeleteSelectItem. The adapter keeps its own list: setData replaces
 * its contents and addData appends to it, and both redraw.
 */
package com.taldabex.community.business.mine.home.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineMessageItemBean;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MineMyMessagedapter extends BaseAdapter {
	private Activity mContext;
	private LayoutInflater mInflater;
	/**
	 * Declared as BaseBean, but every read casts to MineMessageItemBean, so only such items may be
	 * passed to setData or addData.
	 */
	List<BaseBean> mLists;
	private boolean isShowCheck;

	public MineMyMessagedapter(Context context) {
		// The context must be an Activity, since it is cast without a check.
		this.mContext = (Activity) context;
		this.mLists = new ArrayList<BaseBean>();
		this.mInflater = LayoutInflater.from(mContext);
		isShowCheck = false;
	}

	public void setData(List<? extends BaseBean> lists) {
		// Elements are copied into the adapter's own list, so later changes to the caller's list
		// do not reach the adapter.
		this.mLists.clear();
		this.mLists.addAll(lists);
		notifyDataSetChanged();
	}

	public void addData(List<? extends BaseBean> lists) {
		this.mLists.addAll(lists);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when items are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.mine_adapter_message_list_item, null);
			holder = new ViewHolder();
			holder.checkboxIv = (ImageView) convertView
					.findViewById(R.id.checkboxIv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
			holder.messageTv = (TextView) convertView
					.findViewById(R.id.messageTv);
			holder.numberTv = (TextView) convertView
					.findViewById(R.id.numberTv);
			holder.moneyTv = (TextView) convertView.findViewById(R.id.moneyTv);
			holder.addressTv = (TextView) convertView
					.findViewById(R.id.addressTv);
			holder.goodsNameTv = (TextView) convertView
					.findViewById(R.id.goodsNameTv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final MineMessageItemBean item = (MineMessageItemBean) getItem(position);

		if (isShowCheck) {
			holder.checkboxIv.setVisibility(View.VISIBLE);
			if (item.isSelect()) {
				holder.checkboxIv
						.setImageResource(R.drawable.shop_checkbox_cart_selected);
			} else {
				holder.checkboxIv
						.setImageResource(R.drawable.shop_checkbox_cart_unselected);
			}
		} else {

			holder.checkboxIv.setVisibility(View.GONE);

		}
		holder.titleTv.setText(item.getTitle());
		// createTime must be a decimal string of epoch milliseconds; Long.parseLong throws on null
		// or non-numeric text.
		holder.timeTv.setText(DateUtils.formatDatetime(new Date(Long
				.parseLong(item.getCreateTime()))));

		holder.goodsNameTv.setText("商品名称:" + item.getGoodsName());
		holder.moneyTv.setText("支付金额:" + item.getTotalPrice());
		holder.addressTv.setText("领取地址:" + item.getReceiveAddress());
		holder.numberTv.setText("订单号:" + item.getOrderId());
		holder.messageTv.setText(item.getContent());

		// Tapping flips the bean's own flag using the captured item's current state, then redraws
		// so the checkbox image follows.
		holder.checkboxIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((MineMessageItemBean) mLists.get(position))
						.setSelect(!item.isSelect());
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	/** 是否显示选择框 */
	public void setShowCheck(boolean isshow) {
		// Only visibility changes; selection flags are kept while the checkboxes are hidden.
		isShowCheck = isshow;
		notifyDataSetChanged();
	}

	/**
	 * Returns false at the first unselected item. An empty list returns true.
	 */
	public boolean isSelectAll() {
		for (int i = 0; i < mLists.size(); i++) {
			if (!((MineMessageItemBean) mLists.get(i)).isSelect()) {
				return false;
			}
		}
		return true;
	}

	public void selectAll(boolean ischeck) {

		for (int i = 0; i < mLists.size(); i++) {
			((MineMessageItemBean) mLists.get(i)).setSelect(ischeck);
		}
		notifyDataSetChanged();

	}

	/**
	 * Selected ids are joined with commas and split again. Selecting ids 4 and 9 gives "4,9", then
	 * {"4","9"}. With nothing selected it returns null, not an empty array.
	 */
	public String[] getDeleteIds() {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < mLists.size(); i++) {

			MineMessageItemBean item = (MineMessageItemBean) mLists.get(i);
			if (item.isSelect()) {
				if (buf.toString().length() == 0) {
					buf.append(item.getId());
				} else {
					buf.append("," + item.getId());
				}
			}
		}
		if (buf.toString().length() > 0) {
			return buf.toString().split(",");
		}
		return null;
	}

	public void DeleteSelectItem() {
		for (int i = 0; i < mLists.size(); i++) {

			MineMessageItemBean item = (MineMessageItemBean) mLists.get(i);
			if (item.isSelect()) {
				// After removal the next item shifts into index i, so i is stepped back to check
				// it. With [a*, b*, c], a is removed, i returns to 0, b is removed, and c stays.
				mLists.remove(i);
				i--;
			}
		}
		notifyDataSetChanged();
	}

	private final class ViewHolder {
		public ImageView checkboxIv; // 选择框
		public TextView titleTv;
		public TextView timeTv;
		public TextView goodsNameTv; // 商品名称:
		public TextView messageTv;// 消息主体
		public TextView moneyTv; // 支付金额
		public TextView addressTv; // 领取地址
		public TextView numberTv;// 订单号
	}
}
