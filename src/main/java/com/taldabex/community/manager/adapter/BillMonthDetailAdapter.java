/*
 * Lists the individual charges of one month, each row showing the cost name, the due amount and
 * the customer name straight from the bean with no formatting. Rows reuse a holder stored in the
 * view tag. The constructor passes no list, so rows come from whatever list the caller later gives
 * the base adapter.
 */
package com.taldabex.community.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerBillMonthDetailItemBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class BillMonthDetailAdapter extends BaseAdapter<ManagerBillMonthDetailItemBean> {

    public BillMonthDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BillMonthDetailViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.property_bill_month_detail_list_item, null);
            holder = new BillMonthDetailViewHolder();
            holder.costNameTv = (TextView) convertView.findViewById(R.id.cost_name_tv);
            holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            holder.custNameTv = (TextView) convertView.findViewById(R.id.cust_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (BillMonthDetailViewHolder) convertView.getTag();
        }
        ManagerBillMonthDetailItemBean monthDetail = mList.get(position);
        holder.costNameTv.setText(monthDetail.getCostName());
        // The amount is shown exactly as given, without the currency sign that the month adapters
        // add.
        holder.priceTv.setText(monthDetail.getDueAmount());
        holder.custNameTv.setText(monthDetail.getCustName());
        return convertView;
    }

    private class BillMonthDetailViewHolder {
        public TextView costNameTv;
        public TextView priceTv;
        public TextView custNameTv;
    }
}
