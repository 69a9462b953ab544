/*
 * Lists ManagerInvitationBean records in recycled rows that show a formatted creation date and the
 * description. The holder caches the row's three text views on first inflation and is read back
 * from the row tag when the row is reused.
 */
package com.taldabex.community.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerInvitationBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.util.DateFormatter;

import java.util.Date;

public class InvitationAdapter extends BaseAdapter<ManagerInvitationBean> {

	public InvitationAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public ManagerInvitationBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.query_list_item, null);
			viewHolder = new ViewHolder2();
			viewHolder.timeText = convertView.findViewById(R.id.timeTv);
			viewHolder.countText = convertView.findViewById(R.id.timesTv);
			viewHolder.purposeText = convertView.findViewById(R.id.purposeTv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder2) convertView.getTag();
		}
		ManagerInvitationBean bean = mList.get(position);
		// createTime is a string of epoch milliseconds. When it is null the date view is cleared,
		// so a recycled row does not keep its previous date.
		if (bean.getCreateTime() != null) {
			viewHolder.timeText.setText(DateFormatter.formatDate(new Date(Long.parseLong(bean.getCreateTime()))));
		} else {
			viewHolder.timeText.setText("");
		}
		viewHolder.purposeText.setText(bean.getDescription());
		// The count view is hidden on every bind, so a reused row never shows it in this list.
		viewHolder.countText.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Holds the row's views and is stored as the row tag, so findViewById runs only when a row is
	 * first inflated.
	 */
	private final class ViewHolder2 {
		public TextView timeText;
		public TextView countText;
		public TextView purposeText;
	}

}
