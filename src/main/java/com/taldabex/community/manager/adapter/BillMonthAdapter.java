/*
 * Shows each month of a property bill with its due total and its paid or unpaid state, plus the
 * amount still owed when unpaid. Tapping a row opens that month's bill page through PageNavigator,
 * passing the row's due date and the house name given at construction. BillMonthListAdapter builds
 * one of these per year row and passes its selected name in as that key.
 */
package com.taldabex.community.manager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthBean;
import com.taldabex.community.router.PageNavigator;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class BillMonthAdapter extends BaseAdapter<ManagerPropertyBillMonthBean> {
    /**
     * Only the two-argument constructor sets this. With the one-argument constructor it stays
     * null, and the click passes null on.
     */
    private String houseName;


    public BillMonthAdapter(Context context) {
        super(context);
    }

    public BillMonthAdapter(Context context, String key) {
        super(context);
        this.houseName = key;

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        BillMonthViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.property_bill_list_item, null);
            holder = new BillMonthViewHolder();
            holder.monthTv = (TextView) convertView.findViewById(R.id.month_txt);
            holder.notPayAmountTv = (TextView) convertView.findViewById(R.id.not_pay_amount);
            holder.totalAmountTv = (TextView) convertView.findViewById(R.id.total_amount);
            holder.feeStatusTv = (TextView) convertView.findViewById(R.id.fee_status_tv);
            holder.itemLayoutRl = (RelativeLayout) convertView.findViewById(R.id.item_layout_rl);
            convertView.setTag(holder);
        } else {
            holder = (BillMonthViewHolder) convertView.getTag();
        }
        final ManagerPropertyBillMonthBean billBean = mList.get(position);
        String month = billBean.getFeeDueDateStrMonth();
        String totalAmount = billBean.getDueAmount();
        String notPayAmount = billBean.getDebtsAmount();
        final Long feeDueDate = billBean.getFeeDueDate();
        String feeStatus=billBean.getFeeStatus();
        // An empty or null due amount shows "0.00" with no currency sign. Any other value gets "¥
        // " with a space, so "300" becomes "¥ 300".
        if (TextUtils.isEmpty(totalAmount)) {
            holder.totalAmountTv.setText("0.00");
        } else {
            holder.totalAmountTv.setText("¥ " + totalAmount);
        }
        holder.monthTv.setText(month);
        //加颜色
        if(!TextUtils.isEmpty(feeStatus) && "已缴".equals(feeStatus))
        {
            //已缴
            holder.notPayAmountTv.setVisibility(View.GONE);
            // Only the exact status "已缴" takes this branch: the owed amount is hidden and the
            // label is greyed. Any other value, including null or an empty string, goes to the
            // other branch and is labelled "未缴".
            holder.feeStatusTv.setTextColor(Color.parseColor("#999999"));
            holder.feeStatusTv.setText("已缴");
        }else {
            //未缴
            holder.notPayAmountTv.setVisibility(View.VISIBLE);
            // Visibility and colours are set again here because a recycled row may last have shown
            // a paid month with the owed amount hidden.
            holder.notPayAmountTv.setTextColor(Color.parseColor("#ff5a32"));
            holder.feeStatusTv.setTextColor(Color.parseColor("#ff5a32"));
            holder.feeStatusTv.setText("未缴");
            holder.notPayAmountTv.setText("¥ " + notPayAmount);
        }
        // feeDueDate and houseName are captured on each bind, so a recycled row opens the month it
        // currently shows.
        holder.itemLayoutRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openPropertyBillMonth(mContext, feeDueDate, houseName);
            }
        });
        return convertView;
    }

    /**
     * Holder stored in the row tag. Its views are looked up once per inflated row.
     */
    private static class BillMonthViewHolder {
        public TextView monthTv;
        public TextView totalAmountTv;
        public TextView notPayAmountTv;
        public TextView feeStatusTv;
        public RelativeLayout itemLayoutRl;
    }
}
