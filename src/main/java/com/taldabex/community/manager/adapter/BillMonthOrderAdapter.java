/*
 * Groups bills by year for the order screen: each row shows the year and nests a BillHomeAdapter
 * over that year's bills. Every nested adapter shares the listener given at construction. A tap on
 * any month in any year therefore reaches the same callback, carrying that month's due date.
 */
package com.taldabex.community.manager.adapter;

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

public class BillMonthOrderAdapter extends BaseAdapter<ManagerPropertyBillListBean> {

    private BillHomeAdapter.OnBillClickListener listener;

    public BillMonthOrderAdapter(Context context, BillHomeAdapter.OnBillClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        BillMonthOrderViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.manager_property_bill_month_order_list_item, null);
            holder = new BillMonthOrderViewHolder();
            holder.yearTv = (TextView) convertView.findViewById(R.id.year_name_tv);
            holder.childListView = (OnMeasureListView) convertView.findViewById(R.id.child_list_view);
            convertView.setTag(holder);
        } else {
            holder = (BillMonthOrderViewHolder) convertView.getTag();
        }
        ManagerPropertyBillListBean billList = mList.get(position);
        holder.yearTv.setText(billList.getYear());
        List<ManagerBillDetailBean> monthList = billList.getBillsList();
        // A new child adapter is built on each bind, so a recycled row shows only its current
        // year's bills. The bills come from getBillsList, not from getList as in the other
        // year-grouped adapters.
        BaseAdapter<ManagerBillDetailBean> adapter = new BillHomeAdapter(mContext, listener);
        adapter.setList(monthList);
        holder.childListView.setAdapter(adapter);
        return convertView;
    }

    private class BillMonthOrderViewHolder {
        public TextView yearTv;
        public OnMeasureListView childListView;
    }
}
