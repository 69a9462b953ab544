/*
 * Binds ManagerPropertyHistoryBillOrderBean records into bill-order rows showing creation time,
 * time span, totals, discount and the amount paid, plus a status label chosen by the pay-status
 * code. Taps on the centre area and on the cancel button go to the OnBillActionListener given at
 * construction, with the row position and order code. The adapter carries out neither action
 * itself; only the pending code shows the cancel button container.
 */
package com.taldabex.community.manager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerPropertyHistoryBillOrderBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.util.DateFormatter;

public class BillHistoryAdapter extends BaseAdapter<ManagerPropertyHistoryBillOrderBean> {

    /**
     * This one listener receives both the detail and the cancel callbacks for every row.
     */
    private OnBillActionListener accidentListener;

    public BillHistoryAdapter(Context mContext, OnBillActionListener accidentListener) {
        super(mContext);
        this.accidentListener = accidentListener;
    }

    public interface OnBillActionListener{
        void onOpenDetail(int position, String orderCode);
        void onCancelOrder(int position, String orderCode);
    }

    private class ViewHolder {
        private RelativeLayout centerLayout;
        private TextView payStatusText;
        private TextView billTimeText;
        private TextView timeSpanText;
        private TextView unpaidCountText;
        private TextView discountText;
        private TextView remindText;
        private TextView realPayText;
        private LinearLayout buttonContainer;
        private TextView cancelButton;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated with the base class's mInflater only when none is recycled, and the
        // holder is kept as the tag.
        if(null==convertView){
            convertView = mInflater.inflate(R.layout.manager_adapter_bill_history_list_item,null);
            holder = new ViewHolder();
            holder.payStatusText = (TextView) convertView.findViewById(R.id.pay_status_tv);
            holder.billTimeText = (TextView) convertView.findViewById(R.id.bill_order_time_tv);
            holder.centerLayout = (RelativeLayout) convertView.findViewById(R.id.center_layout);
            holder.timeSpanText = (TextView) convertView.findViewById(R.id.order_timespan_tv);
            holder.unpaidCountText = (TextView) convertView.findViewById(R.id.unpaid_count_tv);
            holder.discountText = (TextView) convertView.findViewById(R.id.discount_money_tv);
            holder.remindText = (TextView) convertView.findViewById(R.id.money_remind_tv);
            holder.realPayText = (TextView) convertView.findViewById(R.id.realpay_tv);
            holder.buttonContainer = (LinearLayout) convertView.findViewById(R.id.button_contain_ll);
            holder.cancelButton = (TextView)convertView.findViewById(R.id.cancel_order_btn);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        ManagerPropertyHistoryBillOrderBean bean = mList.get(position);

        String createAt = bean.getCreateAt();
        String payStatus = bean.getPayStatus();
        final String orderCode = bean.getOrderCode();

        String timeSpan = bean.getTimeSpan();
        String totalPrice = bean.getTotalPrice();
        String totalDiscount = bean.getTotalDiscount();
        String totalRealpay = bean.getTotalRealpay();

        // createAt is parsed as a decimal long and passed to formatTimestamp. When it is empty the
        // time text is not set here.
        if(!TextUtils.isEmpty(createAt)){
            holder.billTimeText.setText(DateFormatter.formatTimestamp(Long.parseLong(createAt)));
        }
        // Amounts are shown as the bean's strings after a yuan sign, with no number formatting.
        holder.timeSpanText.setText("时间跨度: "+timeSpan);
        holder.unpaidCountText.setText("待缴合计: ¥"+totalPrice);
        holder.discountText.setText("优惠金额: ¥"+totalDiscount);
        holder.realPayText.setText("¥"+totalRealpay);
        // The code is matched as a string: "200", "101", "105" and "108" each have their own
        // label, and any other code shows the unknown label. Only "101" makes the button container
        // visible, and every branch sets it so reused rows stay correct.
        switch (payStatus){
            case "200":
                holder.payStatusText.setText("已取消");
                holder.remindText.setText("");
                holder.buttonContainer.setVisibility(View.GONE);
                break;
            case "101":
                holder.payStatusText.setText("待缴");
                holder.remindText.setText("优惠后应缴");
                holder.buttonContainer.setVisibility(View.VISIBLE);
                break;
            case "105":
                holder.payStatusText.setText("已缴");
                holder.remindText.setText("应付金额");
                holder.buttonContainer.setVisibility(View.GONE);
                break;
            case "108":
                holder.payStatusText.setText("已退款");
                holder.remindText.setText("");
                holder.buttonContainer.setVisibility(View.GONE);
                break;
            default:
                holder.payStatusText.setText("未知");
                holder.remindText.setText("");
                holder.buttonContainer.setVisibility(View.GONE);
                break;
        }

            // Both listeners are set again on each bind so a reused row reports its current
            // position and order code.
            holder.centerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    accidentListener.onOpenDetail(position, orderCode);
                }
            });
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accidentListener.onCancelOrder(position, orderCode);
            }
        });

        return convertView;
    }
}
