/*
 * Binds each property bill order in the list to a recycled row view, showing its creation time,
 * time span, amounts, and a payment status label chosen from the order's status code. Child views
 * are looked up once per inflated row and cached in a holder kept as the view's tag, so recycled
 * rows skip the lookups. Taps on the row's center area and on the cancel button go to the listener
 * given to the constructor, together with the row position and order code.
 */
package com.taldabex.community.business.manager.adapter;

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
import com.selvevio.sdk.utils.DateUtil;

public class ManagerBillOrderListAdapter extends BaseAdapter<ManagerPropertyHistoryBillOrderBean> {

    /**
     * Receives both row taps and cancel taps from every bound row's click handlers, so it must be
     * non-null for any click to work.
     */
    private BottomClickListener bottomClickListener;

    public ManagerBillOrderListAdapter(Context ctx ,BottomClickListener bottomClickListener) {
        super(ctx);
        this.bottomClickListener = bottomClickListener;
    }


    /**
     * Cached child views of one inflated row, created only when a fresh row is inflated and reused
     * through the view tag afterwards.
     */
    private class ViewHolder {
        private TextView payStatusTv;
        private TextView billOrderTimeTv;
        private RelativeLayout centerLayout;
        private TextView orderTimespanTv;
        private TextView unpaidCountTv;
        private TextView discountMoneyTv;
        private TextView moneyRemindTv;
        private TextView realpayTv;
        private LinearLayout buttonContainLl;
        private TextView cancelOrderBtn;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {


        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.manager_adapter_bill_history_list_item, null);

            viewHolder = new ViewHolder();

            //支付状态
            viewHolder.payStatusTv = (TextView) convertView.findViewById(R.id.pay_status_tv);
            //订单创建时间
            viewHolder.billOrderTimeTv = (TextView) convertView.findViewById(R.id.bill_order_time_tv);
            //订单详情-跳转
            viewHolder.centerLayout = (RelativeLayout) convertView.findViewById(R.id.center_layout);
            //订单时间跨度
            viewHolder.orderTimespanTv = (TextView) convertView.findViewById(R.id.order_timespan_tv);
            //订单总金额
            viewHolder.unpaidCountTv = (TextView) convertView.findViewById(R.id.unpaid_count_tv);
            //订单优惠总金额
            viewHolder.discountMoneyTv = (TextView) convertView.findViewById(R.id.discount_money_tv);
            //金额说明
            viewHolder.moneyRemindTv = (TextView) convertView.findViewById(R.id.money_remind_tv);
            //应还金额
            viewHolder.realpayTv = (TextView) convertView.findViewById(R.id.realpay_tv);
            //按钮栏
            viewHolder.buttonContainLl = (LinearLayout) convertView.findViewById(R.id.button_contain_ll);
            //撤销订单
            viewHolder.cancelOrderBtn = (TextView) convertView.findViewById(R.id.cancel_order_btn);


            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder set when it was inflated, so the cast relies on
            // every row view coming from the branch above.
            viewHolder = (ViewHolder) convertView.getTag();
        }


        ManagerPropertyHistoryBillOrderBean data = mList.get(position);
        final String createAt = data.getCreateAt();
        final String payStatus = data.getPayStatus();
        final String orderCode = data.getOrderCode();
        final String timeSpan = data.getTimeSpan();
        final String totalPrice = data.getTotalPrice();
        String totalDiscount = data.getTotalDiscount();
        String totalRealpay = data.getTotalRealpay();


        // When createAt is non-empty it must be a numeric string, because Long.parseLong throws
        // NumberFormatException otherwise. An empty or null value clears the text so a recycled
        // row does not keep the previous order's time.
        if(!TextUtils.isEmpty(createAt)) {
            viewHolder.billOrderTimeTv.setText(DateUtil.formatDatetime(Long.parseLong(createAt)));
        } else {
            viewHolder.billOrderTimeTv.setText("");
        }

        // Null fields are concatenated as the text "null"; for example, a null timeSpan shows
        // "时间跨度: null".
        viewHolder.orderTimespanTv.setText("时间跨度: " + timeSpan);
        viewHolder.unpaidCountTv.setText("待缴合计: ¥" + totalPrice);
        viewHolder.discountMoneyTv.setText("优惠金额: ¥" + totalDiscount);
        viewHolder.realpayTv.setText("¥" + totalRealpay);

        // payStatus must not be null, because switching on a null String throws. Only status 101
        // shows the button bar and so the cancel button. Every other code, unknown ones included,
        // hides it, and each case sets all three views so a recycled row is fully overwritten.
        switch (payStatus){
            case "101":
                viewHolder.payStatusTv.setText("待缴");
                viewHolder.moneyRemindTv.setText("优惠后应缴");
                viewHolder.buttonContainLl.setVisibility(View.VISIBLE);
                break;
            case "105":
                viewHolder.payStatusTv.setText("已缴");
                viewHolder.moneyRemindTv.setText("应付金额");
                viewHolder.buttonContainLl.setVisibility(View.GONE);
                break;
            case "108":
                viewHolder.payStatusTv.setText("已退款");
                viewHolder.moneyRemindTv.setText("");
                viewHolder.buttonContainLl.setVisibility(View.GONE);
                break;
            case "200":
                viewHolder.payStatusTv.setText("已取消");
                viewHolder.moneyRemindTv.setText("");
                viewHolder.buttonContainLl.setVisibility(View.GONE);
                break;
            default:
                viewHolder.payStatusTv.setText("未知");
                viewHolder.moneyRemindTv.setText("");
                viewHolder.buttonContainLl.setVisibility(View.GONE);
                break;

        }

        // Listeners are replaced on every bind so they capture this row's position and orderCode;
        // a recycled view would otherwise report the row it last showed.
        viewHolder.centerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomClickListener.onItemClick(position, orderCode);

            }
        });

        viewHolder.cancelOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomClickListener.onCancelClick(position, orderCode);
            }
        });


        return convertView;
    }


    /**
     * Callback for row actions; both methods receive the adapter position and the order code
     * captured when the row was bound.
     */
    public interface BottomClickListener{
        void onItemClick(int position, String orderCode);
        void onCancelClick(int position, String orderCode);
    }
}
