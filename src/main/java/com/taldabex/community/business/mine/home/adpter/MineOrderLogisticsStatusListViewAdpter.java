/*
 * Renders logistics tracking records as a timeline, one MineShopOrderLogisticsDetailBean per row
 * of mine_adapter_order_logistics_status_list_item. The rows read mList, mContext and mInflater,
 * which this class does not declare and takes from QdBaseAdapter; the constructor passes the
 * context and list to it. getView reuses rows through a ViewHolder tag, writes the formatted
 * record time and the status text, and then styles the row by its position.
 */
package com.taldabex.community.business.mine.home.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineShopOrderLogisticsDetailBean;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;
import com.selvevio.sdk.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class MineOrderLogisticsStatusListViewAdpter extends QdBaseAdapter<MineShopOrderLogisticsDetailBean> {


	public MineOrderLogisticsStatusListViewAdpter(Context context,
			List<MineShopOrderLogisticsDetailBean> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.mine_adapter_order_logistics_status_list_item, null);
			holder = new ViewHolder();
			holder.logisticsDate = (TextView) convertView.findViewById(R.id.logistics_date);
			holder.logisticsIcon = (ImageView) convertView.findViewById(R.id.logistics_icon);
			holder.logisticsStatus = (TextView) convertView.findViewById(R.id.logistics_status);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		MineShopOrderLogisticsDetailBean info = mList.get(position);
		// getRecordTime() is passed to java.util.Date as milliseconds since the epoch before
		// DateUtils formats it.
		holder.logisticsDate.setText(DateUtils.mformatDatetime(new Date(info.getRecordTime())));
		holder.logisticsStatus.setText(info.getOrderStatusContent());
		// Only the first row is drawn in blue with the blue timeline icon, so the record meant to
		// stand out must be first in the list. Every other row is reset to gray, which also undoes
		// the blue styling when a recycled first row is reused further down.
		if (position == 0) {
			holder.logisticsIcon.setImageResource(R.drawable.private_timeline_blue);
			holder.logisticsStatus.setTextColor(mContext.getResources().getColor(R.color.c_34b5fc));
			holder.logisticsDate.setTextColor(mContext.getResources().getColor(R.color.c_34b5fc));
			
		} else {
			holder.logisticsIcon.setImageResource(R.drawable.private_timeline_gray);
			holder.logisticsDate.setTextColor(mContext.getResources().getColor(R.color.c4));
			holder.logisticsStatus.setTextColor(mContext.getResources().getColor(R.color.c4));
		}
		
		return convertView;
	}
	private class ViewHolder {
        public TextView logisticsDate;
        public ImageView logisticsIcon;
        public TextView logisticsStatus;
        public TextView logisticsTime;
    }


	

}
