/*
 * Renders one row per month bill with its month label and outstanding total, and reports row taps
 * to a listener supplied at construction. Rows are recycled through a holder stored in the tag.
 * BillMonthOrderAdapter nests this adapter and hands every nested instance the one listener it
 * received itself.
 */
package com.taldabex.community.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerBillDetailBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class BillHomeAdapter extends BaseAdapter<ManagerBillDetailBean> {

    private OnBillClickListener listener;

    /**
     * No list is passed here; callers fill it later through setList, as BillMonthOrderAdapter
     * does.
     */
    public BillHomeAdapter(Context context,OnBillClickListener listener) {
        super(context);
        this.listener=listener;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BillHomeViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.manager_adapter_bill_home_list_item, null);
            holder = new BillHomeViewHolder();
            holder.totalAmountTv = (TextView) convertView.findViewById(R.id.total_amount_tv);
            holder.itemLayoutRl=(RelativeLayout)convertView.findViewById(R.id.item_layout_rl);
            holder.monthTv=(TextView) convertView.findViewById(R.id.month_tv);
            convertView.setTag(holder);
        } else {
            holder = (BillHomeViewHolder) convertView.getTag();
        }
        final ManagerBillDetailBean billBean = mList.get(position);
        String month = billBean.getFeeDueDateStrMonth();
        String totalAmount = billBean.getDebtsAmount();
        final Long feeDueDate=billBean.getFeeDueDate();
        holder.monthTv.setText(month);
        // The debts amount gets a "¥" prefix with no space, so "120.50" is shown as "¥120.50".
        holder.totalAmountTv.setText("¥"+totalAmount);
        // The click passes a fresh bean rather than the row's bean. Only its due date is set here,
        // so a listener can rely on getFeeDueDate alone.
        final ManagerBillDetailBean billBean1 = new ManagerBillDetailBean();
        billBean1.setFeeDueDate(feeDueDate);
        // A new click listener is attached on every bind, so a recycled row reports the due date
        // of the bill it now shows.
        holder.itemLayoutRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBillClick(billBean1);
                }
            }
        });
        return convertView;
    }

    private class BillHomeViewHolder {
        public TextView totalAmountTv;
        public RelativeLayout itemLayoutRl;
        public TextView monthTv;
    }

    public static interface OnBillClickListener {
        void onBillClick(ManagerBillDetailBean bill);
    }
}
