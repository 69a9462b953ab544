/*
 * Binds a list of ShopKeyValueBean entries to rows of goods_comment_list_item, each row showing
 * one bean's key in one TextView and its value in the other. It keeps its own list and inflater
 * instead of the base adapter's, so getCount, getItem and getView all read commentList.
 */
package com.taldabex.community.business.shop.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopKeyValueBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class ShopGoodsCommentListViewAdpter extends BaseAdapter<ShopKeyValueBean> {
	private List<ShopKeyValueBean> commentList;
	private LayoutInflater mInflater;

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list shows nothing.
		return commentList==null? 0 :commentList.size();
	}

	@Override
	public ShopKeyValueBean getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Each row view is inflated once; the holder kept in its tag saves the findViewById
		// lookups when the view is reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.goods_comment_list_item, null);
			holder = new ViewHolder();
			holder.key = (TextView) convertView.findViewById(R.id.comment_key);
			holder.value = (TextView) convertView.findViewById(R.id.comment_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.key.setText(commentList.get(position).getKey());
		holder.value.setText(commentList.get(position).getValue());
		return convertView;
	}

	private static class ViewHolder {
		public TextView key;
		public TextView value;
	}
	public ShopGoodsCommentListViewAdpter(Context ctx, List<ShopKeyValueBean> commentList) {
		// ctx must be an Activity for this cast to succeed, otherwise a ClassCastException is
		// thrown.
		super((Activity)ctx);
		this.commentList = commentList;
		mInflater = LayoutInflater.from(ctx);
	}
}
