/*
 * Fills the nested per-year list of bill orders: each row shows the order's detail text as its
 * cost name, its month, and its total fee prefixed by ¥. Rows are recycled through a ViewHolder in
 * the view tag; the outer year adapter creates one instance per bind and supplies the entries
 * through setList.
 */
package com.taldabex.community.business.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderDetailBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class ManagerPropertyChildBillOrderAdpter extends BaseAdapter<ManagerPropertyBillOrderDetailBean>
{
    
    public ManagerPropertyChildBillOrderAdpter(Context context)
    {
        super(context);
    }
    
   
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        if (convertView == null)
        {
            // Inflation and view lookup happen only for a new row; a recycled one takes its holder
            // from the tag.
            convertView = mInflater.inflate(R.layout.manager_property_bill_list_item, null);
            holder = new ViewHolder();
            holder.costNameTv = (TextView) convertView.findViewById(R.id.cost_name_tv);
            holder.monthTv = (TextView) convertView.findViewById(R.id.month_tv);
            holder.totalAmountTv = (TextView) convertView.findViewById(R.id.total_amount_tv);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        ManagerPropertyBillOrderDetailBean orderDetailListBean = mList.get(position);
        // The detail field fills the cost-name column; the total fee is shown as ¥ plus the raw
        // string, so 80 becomes ¥80.
        String costName = orderDetailListBean.getDetail();
        String month = orderDetailListBean.getMonth();
        String totalAmount = orderDetailListBean.getTotalFee();
        holder.costNameTv.setText(costName);
        holder.monthTv.setText(month);
        holder.totalAmountTv.setText("¥" + totalAmount);
        return convertView;
    }
    
    private class ViewHolder
    {
        //费用名称
        public TextView costNameTv;
        //月份
        public TextView monthTv;
        //总额
        public TextView totalAmountTv;
    }
}
