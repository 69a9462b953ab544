/*
 * Shows order messages with an optional checkbox mode for picking and deleting several at once.
 * The adapter keeps its own list, filled by setData or extended by addData, and every list item
 * must be a MineMessageItemBean because all reads cast to it. setShowCheck turns the checkbox
 * icons on or off, and taps toggle each item's select flag. selectAll, isSelectAll, getDeleteIds
 * and DeleteSelectItem then read or change those flags across the list.
 */
package com.taldabex.community.business.mine.home.adapter;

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
import com.selvevio.sdk.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MineMyMessagedapter extends BaseAdapter {

	private Activity mContext;
	private LayoutInflater mInflater;
	List<BaseBean> mLists ;
	private boolean isShowCheck;
	/**
	 * The context is cast to Activity, so passing any other Context throws ClassCastException.
	 */
	public MineMyMessagedapter(Context context){
		mContext = (Activity)context;
		mLists = new ArrayList<BaseBean>();
		mInflater = LayoutInflater.from(mContext);
		isShowCheck = false;
	}
	  
	/**
	 * Clears and refills the adapter's own list, so the caller's list object is not kept.
	 */
	public void setData(List<? extends BaseBean> lists){
		this.mLists.clear();
		this.mLists.addAll(lists);
		this.notifyDataSetChanged();
	}
	public void addData(List<? extends BaseBean> lists){
		this.mLists.addAll(lists);
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mLists.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The item id is just the row position.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(null==convertView){
			convertView = mInflater.inflate(R.layout.mine_adapter_message_list_item, null);
			holder = new ViewHolder();
			holder.checkboxIv = (ImageView) convertView.findViewById(R.id.checkboxIv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
			holder.messageTv = (TextView) convertView.findViewById(R.id.messageTv);
			holder.numberTv = (TextView) convertView.findViewById(R.id.numberTv);
			holder.moneyTv = (TextView) convertView.findViewById(R.id.moneyTv);
			holder.addressTv = (TextView) convertView.findViewById(R.id.addressTv);
			holder.goodsNameTv = (TextView) convertView.findViewById(R.id.goodsNameTv);
			holder.timeTv  = (TextView) convertView.findViewById(R.id.timeTv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final MineMessageItemBean item = (MineMessageItemBean) getItem(position);
		if(isShowCheck){
			holder.checkboxIv.setVisibility(View.VISIBLE);
			if(item.isSelect()){
				holder.checkboxIv.setImageResource(R.drawable.shop_checkbox_cart_selected);
			}else{
				holder.checkboxIv.setImageResource(R.drawable.shop_checkbox_cart_unselected);
			}
		}else{
			holder.checkboxIv.setVisibility(View.GONE);
		}
		holder.titleTv.setText(item.getTitle());
		// createTime must be a decimal string of epoch milliseconds; Long.parseLong throws
		// NumberFormatException for null or non-numeric text.
		holder.timeTv.setText(DateUtil.formatDatetime(new Date(Long.parseLong(item.getCreateTime()))));
		holder.goodsNameTv.setText("\u5546\u54c1\u540d\u79f0:"+item.getGoodsName());
		holder.moneyTv.setText("\u652f\u4ed8\u91d1\u989d:"+item.getTotalPrice());
		holder.addressTv.setText("\u9886\u53d6\u5730\u5740:"+item.getReceiveAddress());
		holder.numberTv.setText("\u8ba2\u5355\u53f7:"+item.getOrderId());
		holder.messageTv.setText(item.getContent());
		holder.checkboxIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((MineMessageItemBean)mLists.get(position)).setSelect(!item.isSelect());
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	
	
	public void setShowCheck(boolean isshow){
		this.isShowCheck = isshow;
		notifyDataSetChanged();
	}
	/**
	 * Returns true for an empty list, since the loop never runs.
	 */
	public boolean isSelectAll(){
		for(int i=0;i<mLists.size();i++){
			 
			if(!((MineMessageItemBean)mLists.get(i)).isSelect()){
				return false;
			}
		}
		return true;
	}
	public void selectAll(boolean ischeck){
		for(int i=0;i<mLists.size();i++){
			((MineMessageItemBean)mLists.get(i)).setSelect(ischeck);
		}
		notifyDataSetChanged();
		
	}
	/**
	 * Selected ids are joined with commas and split back into an array; for example, selected ids
	 * 3 and 7 give "3,7" and then {"3","7"}. With nothing selected it returns null, not an empty
	 * array.
	 */
	public String[] getDeleteIds(){
		StringBuffer buf = new StringBuffer();
		for(int i=0;i<mLists.size();i++){
			MineMessageItemBean item = (MineMessageItemBean)mLists.get(i);
			if(item.isSelect()){
				if(buf.toString().length()==0){
					buf.append(item.getId());
				}else{
					buf.append(","+item.getId());
				}
			}
		}
		return buf.toString().length()>0?buf.toString().split(","):null;
	}
	
	public void DeleteSelectItem(){
		for(int i=0;i<mLists.size();i++){
			MineMessageItemBean item = (MineMessageItemBean)mLists.get(i);
			if(item.isSelect()){
				// Decrementing i after a removal makes the next pass recheck the same index, which
				// now holds the following item; for example, with [a selected, b selected, c],
				// both a and b are removed at index 0 and c is kept.
				mLists.remove(i);
				i--;
			}
		}
		notifyDataSetChanged();
	}
	
	final private class ViewHolder {
		public ImageView checkboxIv;
		/**
		 * 内容
		 */
		public TextView  messageTv;
		/**
		 * 标题
		 */
		public TextView  titleTv;
		/**
		 * 订单号
		 */
		public TextView numberTv;
		/**
		 * 领取地址
		 */
		public TextView addressTv;
		/**
		 * 支付金额
		 */
		public TextView  moneyTv;
		/**
		 * 商品名称
		 */
		public TextView  goodsNameTv;
		
		public TextView timeTv;
	}
}
