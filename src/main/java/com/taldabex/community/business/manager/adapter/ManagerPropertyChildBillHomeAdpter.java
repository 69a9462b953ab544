/*
 * Lists outstanding monthly bills, one row per month with its month label and the debt amount
 * prefixed by ¥. Rows are recycled through a ViewHolder in the view tag. Tapping a row starts
 * ManagerPropertyBillDetailActivity with an explicit Intent whose monthBill extra is a new
 * ManagerBillDetailBean holding only that row's due-date value.
 */
package com.taldabex.community.business.manager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.activity.ManagerPropertyBillDetailActivity;
import com.taldabex.community.business.manager.bean.ManagerBillDetailBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class ManagerPropertyChildBillHomeAdpter extends BaseAdapter<ManagerBillDetailBean>
{
    
    public ManagerPropertyChildBillHomeAdpter(Context context)
    {
        super(context);
    }
    
   
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.manager_adapter_bill_home_list_item, null);
            holder = new ViewHolder();
            holder.totalAmountTv = (TextView) convertView.findViewById(R.id.total_amount_tv);
            holder.itemLayoutRl = (RelativeLayout) convertView.findViewById(R.id.item_layout_rl);
            holder.monthTv = (TextView) convertView.findViewById(R.id.month_tv);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        ManagerBillDetailBean orderDetailListBean = mList.get(position);
        final String month = orderDetailListBean.getFeeDueDateStrMonth();
        String debtsAmount = orderDetailListBean.getDebtsAmount();
        final Long monthTime = orderDetailListBean.getFeeDueDate();
        holder.monthTv.setText(month);
        // No space follows the sign here, so a debt of 35.00 shows as ¥35.00.
        holder.totalAmountTv.setText("¥" + debtsAmount);
        // A fresh bean is built instead of passing the list item, so the extra carries only the
        // due date and none of the row's other fields; it is final so the click listener can
        // capture it.
        final ManagerBillDetailBean managerBillDetailBean = new ManagerBillDetailBean();
        managerBillDetailBean.setFeeDueDate(monthTime);


        // The listener is reattached on each bind so a recycled row launches with the bean for the
        // month it now shows.
        holder.itemLayoutRl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(mContext, ManagerPropertyBillDetailActivity.class);
                // monthBill is the key under which the started activity finds the bean; putExtra
                // accepts the bean only as a Serializable or Parcelable.
                intent.putExtra("monthBill", managerBillDetailBean);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
    
    private class ViewHolder
    {
        //月份
        public TextView monthTv;
        //总额
        public TextView totalAmountTv;
        public RelativeLayout itemLayoutRl;
    }
}
