/*
 * Binds each monthly property bill of a house to a list row showing the month, the amount due and,
 * for months not marked paid, the outstanding debt with an unpaid label. getView reuses recycled
 * rows through a ViewHolder stored in the view tag, reads the bean at that position from the base
 * class list, and rebinds every view and the click listener on each call. Tapping a row passes the
 * bill's due-date value and the room id given at construction to PageHelper's month-detail
 * launcher.
 */
package com.taldabex.community.business.manager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class ManagerPropertyBillHouseItemAdpter extends BaseAdapter<ManagerPropertyBillMonthBean>
{
    
    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and null is what the click handler passes on.
     */
    private String roomId;
    
    public ManagerPropertyBillHouseItemAdpter(Context context)
    {
        super(context);
    }
    
    public ManagerPropertyBillHouseItemAdpter(Context mContext, String roomId)
    {
        super(mContext);
        this.roomId = roomId;
    }
    
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        // A null convertView means no recycled row is offered, so the layout is inflated and its
        // views looked up once and cached in the tag; later binds of that row skip the
        // findViewById calls.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.property_bill_list_item, null);
            holder = new ViewHolder();
            holder.monthTxt = (TextView) convertView.findViewById(R.id.month_txt);
            holder.notPayAmount = (TextView) convertView.findViewById(R.id.not_pay_amount);
            holder.totalAmount = (TextView) convertView.findViewById(R.id.total_amount);
            holder.feeStatusTv = (TextView) convertView.findViewById(R.id.fee_status_tv);
            holder.itemLayoutRl = (RelativeLayout) convertView.findViewById(R.id.item_layout_rl);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        ManagerPropertyBillMonthBean billMonthBean = mList.get(position);
        final String feeDueDateStrMonth = billMonthBean.getFeeDueDateStrMonth();
        String dueAmount = billMonthBean.getDueAmount();
        String debtsAmount = billMonthBean.getDebtsAmount();
        final Long month = billMonthBean.getFeeDueDate();
        final String feeStatus = billMonthBean.getFeeStatus();
        
        // An empty or null due amount shows the bare text 0.00 with no currency sign, while a
        // value such as 120.50 shows as ¥ 120.50.
        if (TextUtils.isEmpty(dueAmount))
        {
            holder.totalAmount.setText("0.00");
        }
        else
        {
            holder.totalAmount.setText("¥ " + dueAmount);
        }
        
        holder.monthTxt.setText(feeDueDateStrMonth);
        
        // Only the exact status 已缴 counts as paid and shows gray status text with the debt hidden;
        // null, empty or any other status is treated as unpaid and shows 未缴 plus the debt amount
        // in the accent color.
        if (!TextUtils.isEmpty(feeStatus) && "已缴".equals(feeStatus))
        {
            // Visibility is set in both branches because a recycled row may arrive with the state
            // of a previously bound bill.
            holder.notPayAmount.setVisibility(View.GONE);
            holder.feeStatusTv.setTextColor(Color.parseColor("#999999"));
            holder.feeStatusTv.setText("已缴");
        }
        else
        {
            holder.notPayAmount.setVisibility(View.VISIBLE);
            holder.notPayAmount.setTextColor(Color.parseColor("#ff5a32"));
            holder.feeStatusTv.setTextColor(Color.parseColor("#ff5a32"));
            holder.feeStatusTv.setText("未缴");
            holder.notPayAmount.setText("¥ " + debtsAmount);
        }
        
        // The listener is replaced on every bind so a recycled row opens the month of its current
        // bill; month is the value captured in this call.
        holder.itemLayoutRl.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                PageHelper.start2ManagerPropertyBillMonthDetailActivity(mContext, month, roomId);
            }
        });
        
        return convertView;
    }
    
    private static class ViewHolder
    {
        //月份
        public TextView monthTxt;
        //未交总额
        public TextView notPayAmount;
        //房间金额
        public TextView totalAmount;
        //费用状态
        public TextView feeStatusTv;
        public RelativeLayout itemLayoutRl;
    }
}
