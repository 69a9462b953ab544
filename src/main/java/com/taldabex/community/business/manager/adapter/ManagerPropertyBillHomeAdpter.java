/*
 * Shows bill groups by year from the base class's mList. Each row prints the year and fills a
 * nested list with that year's bill details through ManagerPropertyChildBillHomeAdpter.
 */
package com.taldabex.community.business.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerBillDetailBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.uicomp.widget.noscrollview.OnMeasureListView;

import java.util.List;

/**
 * Description: 账单首页二级列表
 *
 */
public class ManagerPropertyBillHomeAdpter extends BaseAdapter<ManagerPropertyBillListBean> {

	public ManagerPropertyBillHomeAdpter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.manager_property_bill_month_order_list_item, null);
			holder = new ViewHolder();
			holder.yearNameTv = (TextView) convertView.findViewById(R.id.year_name_tv);
			holder.childListView = (OnMeasureListView) convertView.findViewById(R.id.child_list_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ManagerPropertyBillListBean bean = mList.get(position);
		holder.yearNameTv.setText(bean.getYear());
		List<ManagerBillDetailBean> billList = bean.getBillsList();
		// A new child adapter is built on every bind, so a recycled row's nested list shows this
		// row's bills. The list is handed over exactly as returned by getBillsList.
		ManagerPropertyChildBillHomeAdpter childBillAdpter = new ManagerPropertyChildBillHomeAdpter(mContext);
		childBillAdpter.setList(billList);
		holder.childListView.setAdapter(childBillAdpter);
		return convertView;
	}

	private class ViewHolder {
		public TextView yearNameTv;
		public OnMeasureListView childListView;
	}
}
