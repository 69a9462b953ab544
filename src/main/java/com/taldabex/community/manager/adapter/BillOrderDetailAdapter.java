/*
 * Uses the same year-grouped item layout as the month and order adapters. The three differ only in
 * which bean list they read and which child adapter they build. No click handling is set at this
 * level.
 */
package com.taldabex.community.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderDetailBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderDetailListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.uicomp.widget.noscrollview.OnMeasureListView;

import java.util.List;

/**
 * Year-grouped order detail list. Each row shows the year and nests a PropertyBillAdapter
 * with that year's entries.
 */
public class BillOrderDetailAdapter extends BaseAdapter<ManagerPropertyBillOrderDetailListBean> {


    /**
     * No list is taken here; rows come from the list the caller later gives the base adapter.
     */
    public BillOrderDetailAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        BillOrderDetailViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.manager_property_bill_month_order_list_item, null);
            holder = new BillOrderDetailViewHolder();
            holder.yearTv = (TextView) convertView.findViewById(R.id.year_name_tv);
            holder.childListView = (OnMeasureListView) convertView.findViewById(R.id.child_list_view);
            convertView.setTag(holder);
        } else {
            holder = (BillOrderDetailViewHolder) convertView.getTag();
        }
        // Each year bean carries its own entry list. A new PropertyBillAdapter is built for it on
        // every bind, so a recycled row never keeps another year's entries.
        ManagerPropertyBillOrderDetailListBean billList = mList.get(position);
        List<ManagerPropertyBillOrderDetailBean> monthList = billList.getList();
        holder.yearTv.setText(billList.getYear());
        BaseAdapter<ManagerPropertyBillOrderDetailBean> adapter = new PropertyBillAdapter(mContext);
        adapter.setList(monthList);
        holder.childListView.setAdapter(adapter);
        return convertView;
    }

    private class BillOrderDetailViewHolder {
        public TextView yearTv;
        public OnMeasureListView childListView;
    }
}
