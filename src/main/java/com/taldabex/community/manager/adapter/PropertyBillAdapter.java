/*
 * Lists property bill order details, one row each with the cost name, the month and the total fee.
 * The constructor passes only the context, so the data list and the inflater come from the base
 * adapter, and items must be supplied through the base class before rows are drawn.
 */
package com.taldabex.community.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderDetailBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class PropertyBillAdapter extends BaseAdapter<ManagerPropertyBillOrderDetailBean> {

    public PropertyBillAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PropertyBillViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.manager_property_bill_list_item, null);

            holder = new PropertyBillViewHolder();
            holder.costNameText = (TextView) convertView.findViewById(R.id.cost_name_tv);
            holder.monthText = (TextView) convertView.findViewById(R.id.month_tv);
            holder.totalAmountText = (TextView) convertView.findViewById(R.id.total_amount_tv);
            convertView.setTag(holder);
        } else {
            holder = (PropertyBillViewHolder) convertView.getTag();
        }

        // Values are shown exactly as the bean returns them; the fee only gets the currency sign
        // in front, so a fee of 120.00 reads ¥120.00.
        ManagerPropertyBillOrderDetailBean bill = mList.get(position);
        String detail = bill.getDetail();
        String month = bill.getMonth();
        String totalFee = bill.getTotalFee();

        holder.costNameText.setText(detail);
        holder.monthText.setText(month);
        holder.totalAmountText.setText("¥" + totalFee);
        return convertView;
    }


    private class PropertyBillViewHolder {
        public TextView costNameText;
        public TextView monthText;
        public TextView totalAmountText;
    }
}
