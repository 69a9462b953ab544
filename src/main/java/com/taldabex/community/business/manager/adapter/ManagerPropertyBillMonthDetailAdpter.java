/*
 * Shows the fee lines of one bill month, one row per item with its cost name, due amount and
 * customer name. Rows are recycled through a ViewHolder kept in the view tag, and all three texts
 * are overwritten on each bind so no value from a previous item survives.
 */
package com.taldabex.community.business.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerBillMonthDetailItemBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class ManagerPropertyBillMonthDetailAdpter extends BaseAdapter<ManagerBillMonthDetailItemBean>
{
    
    public ManagerPropertyBillMonthDetailAdpter(Context context)
    {
        super(context);
    }
    
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        // Views are inflated and looked up only when no recycled row is offered; otherwise the
        // holder cached in the tag is reused.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.property_bill_month_detail_list_item, null);
            holder = new ViewHolder();
            holder.costNameTv = (TextView) convertView.findViewById(R.id.cost_name_tv);
            holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            holder.custNameTv = (TextView) convertView.findViewById(R.id.cust_name_tv);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        ManagerBillMonthDetailItemBean monthDetailItemBean = mList.get(position);
        holder.costNameTv.setText(monthDetailItemBean.getCostName());
        // The due amount is shown as the raw string with no ¥ prefix.
        holder.priceTv.setText(monthDetailItemBean.getDueAmount());
        holder.custNameTv.setText(monthDetailItemBean.getCustName());
        return convertView;
    }
    
    private class ViewHolder
    {
        public TextView costNameTv;
        public TextView priceTv;
        public TextView custNameTv;
    }
    
}
