/*
 * Renders message-centre entries with time, title, order id and content. A "go to detail" area is
 * shown only when the message's entity has service type 1 or 2. The item list and the context come
 * from the base adapter, as mList and mContext.
 */
package com.taldabex.community.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineMsgBean;
import com.taldabex.community.business.mine.home.bean.MineMsgEntityBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.util.DateFormatter;

public class MessageCenterAdapter extends BaseAdapter<MineMsgBean> {
	private LayoutInflater inflater;

	/**
	 * The inflater is built from mContext, which the base class sets in super, so this assignment
	 * must follow the super call.
	 */
	public MessageCenterAdapter(Activity context) {
		super(context);
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageCenterViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mine_adapter_message_center_list_item, null);
			holder = new MessageCenterViewHolder();
			holder.timeView = (TextView) convertView.findViewById(R.id.create_time_tv);
			holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
			holder.orderIdView = (TextView) convertView.findViewById(R.id.order_id_tv);
			holder.contentView = (TextView) convertView.findViewById(R.id.content_tv);
			holder.clickLayout = (RelativeLayout) convertView.findViewById(R.id.layout_click_to_detail);
			convertView.setTag(holder);
		} else {
			holder = (MessageCenterViewHolder) convertView.getTag();
		}
		
		MineMsgBean item = mList.get(position);
		// The creation time is formatted by DateFormatter.formatTime before display.
		holder.timeView.setText(DateFormatter.formatTime(item.getCreateTime()));
		holder.titleView.setText(item.getTitle());
		holder.orderIdView.setText(item.getOrderId());
		holder.contentView.setText(item.getContent());
		
		MineMsgEntityBean entity = item.getEntity();
		// Every branch sets the visibility explicitly, so a recycled row never keeps the previous
		// row's state. For example, service type 3 gives GONE, and a null entity also gives GONE.
		if (entity != null) {
			int serviceType = entity.getServiceType();
			if (serviceType == 1 || serviceType == 2) {
				holder.clickLayout.setVisibility(View.VISIBLE);
			} else {
				holder.clickLayout.setVisibility(View.GONE);
			}
		} else {
			holder.clickLayout.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	private final class MessageCenterViewHolder {
		public TextView timeView;
		public TextView titleView;
		public TextView orderIdView;
		public TextView contentView;
		public RelativeLayout clickLayout;
	}
}
