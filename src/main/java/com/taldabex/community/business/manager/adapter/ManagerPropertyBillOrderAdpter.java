/*
 * Renders bill orders grouped by year: each outer row shows a year and embeds a nested list of
 * that year's order entries. On each bind the year text is set and a fresh
 * ManagerPropertyChildBillOrderAdpter is given the year's list and attached to the row's
 * OnMeasureListView, so the nested rows are drawn by the child adapter, not by this one.
 */
package com.taldabex.community.business.manager.adapter;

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

public class ManagerPropertyBillOrderAdpter extends BaseAdapter<ManagerPropertyBillOrderDetailListBean>
{
    
    public ManagerPropertyBillOrderAdpter(Context context)
    {
        super(context);
    }
    
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.manager_property_bill_month_order_list_item, null);
            holder = new ViewHolder();
            holder.yearNameTv = (TextView) convertView.findViewById(R.id.year_name_tv);
            // The nested list view is cached in the holder with the year label, so a recycled row
            // reuses it and only its adapter changes.
            holder.childListView = (OnMeasureListView) convertView.findViewById(R.id.child_list_view);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        ManagerPropertyBillOrderDetailListBean orderDetailListBean = mList.get(position);
        List<ManagerPropertyBillOrderDetailBean> list = orderDetailListBean.getList();
        holder.yearNameTv.setText(orderDetailListBean.getYear());
        // A new child adapter is built on every bind, so a recycled outer row never keeps the
        // entries of the year it showed before; the cost is one adapter object per bind.
        ManagerPropertyChildBillOrderAdpter childBillOrderAdpter = new ManagerPropertyChildBillOrderAdpter(mContext);
        childBillOrderAdpter.setList(list);
        holder.childListView.setAdapter(childBillOrderAdpter);
        return convertView;
    }
    
    private class ViewHolder
    {
        public TextView yearNameTv;
        public OnMeasureListView childListView;
    }
}
