/*
 * Groups month bills by year: each row shows a year label and fills a nested list with a
 * BillMonthAdapter over that year's months. The name stored by setSelectedName goes to every
 * nested adapter, and from there to the page that each month row opens.
 */
package com.taldabex.community.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.uicomp.widget.noscrollview.OnMeasureListView;

import java.util.List;

public class BillMonthListAdapter extends BaseAdapter<ManagerPropertyBillMonthListBean> {
    private String key;

    public BillMonthListAdapter(Context context) {
        super(context);
    }

    /**
     * Each bind builds its child adapter from the current value, so only rows bound after this
     * call see the new name. Rows already on screen keep the old name until they are bound again.
     */
    public void setSelectedName(String key) {
        this.key = key;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        BillMonthListViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.manager_property_bill_month_order_list_item, null);
            holder = new BillMonthListViewHolder();
            holder.yearTv = (TextView) convertView.findViewById(R.id.year_name_tv);
            holder.childListView = (OnMeasureListView) convertView.findViewById(R.id.child_list_view);
            convertView.setTag(holder);
        } else {
            holder = (BillMonthListViewHolder) convertView.getTag();
        }
        ManagerPropertyBillMonthListBean billList = mList.get(position);
        List<ManagerPropertyBillMonthBean> monthList = billList.getList();
        holder.yearTv.setText(billList.getYear());
        // A new child adapter is built on every bind instead of being kept in the holder, so a
        // recycled row never shows the previous year's months.
        BaseAdapter<ManagerPropertyBillMonthBean> adapter = new BillMonthAdapter(mContext, key);
        adapter.setList(monthList);
        holder.childListView.setAdapter(adapter);
        return convertView;
    }

    private static class BillMonthListViewHolder {
        public TextView yearTv;
        public OnMeasureListView childListView;
    }
}
