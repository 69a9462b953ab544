/*
 * Lists system messages with their formatted time, title, content and a detail indicator. A
 * message with no title shows a fixed default label. The items come from the base adapter's list,
 * since the constructor passes only the context. The last row also gets extra bottom space.
 */
package com.taldabex.community.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineSysMsgBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class SysMessageAdapter extends BaseAdapter<MineSysMsgBean> {
	
	private LayoutInflater inflater = null;
	
	public SysMessageAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.mine_adapter_sys_message_list_item,  null);
			holder = new ViewHolder();
			
			holder.createTimeView = (TextView) convertView.findViewById(R.id.create_time_tv);
			holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
			holder.contentView = (TextView) convertView.findViewById(R.id.content_tv);
			holder.spaceView = convertView.findViewById(R.id.space_view);
			holder.detailLayout = convertView.findViewById(R.id.item_message_detail_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		MineSysMsgBean msg = mList.get(position);
		
		holder.createTimeView.setText(msg.getFormatMsgTime());
		// A null or empty title falls back to the fixed default label.
		holder.titleView.setText(TextUtils.isEmpty(msg.getTitle()) ? "通知":msg.getTitle());
		holder.contentView.setText(msg.getContent());
		// Rows are recycled across positions, so the spacer is set on every bind: shown only on
		// the last row, hidden on all others.
		if(position == mList.size() - 1){
			holder.spaceView.setVisibility(View.VISIBLE);
		}else {
			holder.spaceView.setVisibility(View.GONE);
		}
		// The detail indicator shows only when the message has a non-empty skip model.
		if(TextUtils.isEmpty(msg.getSkipModel())){
			holder.detailLayout.setVisibility(View.GONE);
		}else {
			holder.detailLayout.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	private final class ViewHolder {
		public TextView createTimeView;
		public TextView titleView;
		public TextView contentView;
		public View spaceView;
		public View detailLayout;
	}



}
