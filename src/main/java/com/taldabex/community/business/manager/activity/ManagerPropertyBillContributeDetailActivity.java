/*
 * Shows one property bill payment order and its list of contribution items, working as the
 * OrderDetailView that BillOrderPresenter drives. onQdCreated creates the presenter and adapter;
 * getData reads orderCode and roomId from the intent and asks the presenter to load the order. The
 * presenter then calls back serviceDate for amounts and times, setListViewDate for the items,
 * updateOrderStatus, and the show/hide methods that pick which sections appear. Pull-to-refresh
 * reruns getData, and the cancel button asks the presenter to cancel, after which cancelOrderSuc
 * broadcasts "RefreshData" and closes the screen.
 */
package com.taldabex.community.business.manager.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderDetailListBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.manager.adapter.BillOrderDetailAdapter;
import com.taldabex.community.manager.presenter.BillOrderPresenter;
import com.taldabex.community.manager.presenter.OrderDetailView;
import com.selvevio.sdk.util.DateFormatter;
import com.selvevio.uicomp.widget.noscrollview.OnMeasureListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.List;

public class ManagerPropertyBillContributeDetailActivity extends QDBaseTitleActivity implements OrderDetailView, View.OnClickListener {
    /**
     * 整个scrollView
     */
    private RefreshableScrollView scrollView;
    /**
     * 订单详情-响应内容:orderStatusTv：订单状态，timeSpanTv：时间跨度，unpaidMoneyTv：应缴金额，couponMoneyTv：占用的快钱券，
     */
    private TextView orderStatusTv, timeSpanTv, unpaidMoneyTv, couponMoneyTv,
            discountTv, receiptNumTv, payTimeTv;
    /**
     * 支付订单和收据布局
     */
    private LinearLayout payReceiptLayout;
    /**
     * 贡献明细列表
     */
    private OnMeasureListView contributeListView;
    /**
     * 网络请求
     */
    private BillOrderPresenter presenter;
    /**
     * 底部订单布局：含取消订单按钮和支付布局
     */
    private LinearLayout orderBottomLayout;
    /**
     * 合计:含支付金额，使用余额等
     */
    private TextView payMoneyTv;
    /**
     * 是否已绑定快钱券 true表示已绑定快钱券
     */
    private boolean isBind;
    /**
     * 1.取消订单按钮
     */
    private TextView cancelOrderBtn;
    private Dialog loadingDialog;
    /**
     * Kept from the last getData so that refreshing and cancelling use the same order.
     */
    private String orderCode, roomId;
    private BillOrderDetailAdapter adapter;


    @Override
    public void cancelOrderSuc() {
        // Any receiver registered for the "RefreshData" action is told to reload before this
        // screen closes.
        Intent intent = new Intent("RefreshData");
        mContext.sendBroadcast(intent);
        finish();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_property_bill_contribute_detail;
    }

    @Override
    protected void getData() {
        orderCode = getIntent().getStringExtra("orderCode");
        roomId=getIntent().getStringExtra("roomId");
        // Needs the presenter built in onQdCreated and the views from initView, because its
        // callbacks write to those views.
        presenter.loadOrderDetail(orderCode,roomId);
    }


    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh animation, so a refresh started by the user stops when the
        // presenter finishes loading.
        scrollView.onRefreshComplete();
        super.hideLoading();
    }

    @Override
    public void hideOrderBottomView() {
        orderBottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void hidePayAndReceiptLayout() {
        payReceiptLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        scrollView = (RefreshableScrollView) findViewById(R.id.contribute_detail_scroll_view);
        // Only pulling down triggers a refresh; there is no pull-up loading.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        orderStatusTv = (TextView) findViewById(R.id.order_status_tv);
        timeSpanTv = (TextView) findViewById(R.id.time_span_tv);
        receiptNumTv = (TextView) findViewById(R.id.receipt_num_tv);
        payTimeTv = (TextView) findViewById(R.id.pay_time_tv);
        discountTv = (TextView) findViewById(R.id.discount_tv);
        unpaidMoneyTv = (TextView) findViewById(R.id.unpaid_money_tv);
        couponMoneyTv = (TextView) findViewById(R.id.coupon_money_tv);
        contributeListView = (OnMeasureListView) findViewById(R.id.contribute_list_view);
        orderBottomLayout = (LinearLayout) findViewById(R.id.order_bottom_ll);
        payMoneyTv = (TextView) findViewById(R.id.pay_money_tv);
        cancelOrderBtn = (TextView) findViewById(R.id.cancel_order_btn);
        payReceiptLayout = (LinearLayout) findViewById(R.id.pay_receipt_layout);
    }

    @Override
    protected void setListener() {
        cancelOrderBtn.setOnClickListener(this);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A refresh reads the same intent extras again, so it always reloads the same
                // order.
                getData();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //1.取消订单
            case R.id.cancel_order_btn:
                // Cancels the order code read by the most recent getData.
                presenter.cancelOrder(orderCode);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The adapter, the toasts and the broadcast all use mContext, so it is set before the
        // presenter and adapter are created.
        mContext = this;
        presenter = new BillOrderPresenter(this, this);
        adapter = new BillOrderDetailAdapter(mContext);
    }

    @Override
    public void serviceDate(ManagerPropertyBillOrderBean orderBean) {
        isBind = orderBean.isBind();
        //1.时间跨度
        timeSpanTv.setText("时间跨度:" + orderBean.getTimeSpan());
        //2.应缴金额
        unpaidMoneyTv.setText("\u00A5" + orderBean.getTotalPrice());
        //3.占用的快钱券
        couponMoneyTv.setText("\u00A5" + orderBean.getTotalDiscount());
        //4.已支付金额
        discountTv.setText("\u00A5" + orderBean.getTotalRealpay());
        //5.收据号
        String recepitId = orderBean.getReceiptId();
        // A null or empty receipt id shows the placeholder text instead of a number.
        if (!TextUtils.isEmpty(recepitId)) {
            receiptNumTv.setText("收据号:" + recepitId);
        } else {
            receiptNumTv.setText("收据号:暂无信息!");
        }
        // payeeAt may be null for an unpaid order, which shows the placeholder; otherwise the time
        // is shown as "yyyy-MM-dd HH:mm:ss".
        Long payTime = orderBean.getPayeeAt();
        //6.已支付：时间
        if (payTime != null) {
            payTimeTv.setText("付款时间:" + DateFormatter.format(payTime,
                    "yyyy-MM-dd HH:mm:ss"));
        }else {
            payTimeTv.setText("付款时间:暂无付款时间!");
        }
        //7.底部合计金额
        payMoneyTv.setText("\u00A5" + orderBean.getTotalRealpay());
    }

    @Override
    public void setListViewDate(List<ManagerPropertyBillOrderDetailListBean> list) {
        // The list is handed to the same adapter each time and the adapter is set again, so every
        // refresh rebinds the list view with fresh data.
        adapter.setList(list);
        contributeListView.setAdapter(adapter);
    }

    @Override
    public void showOrderBottomView() {
        orderBottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPayAndReceiptLayout() {
        payReceiptLayout.setVisibility(View.VISIBLE);
        // Shows both the pay time and receipt rows, while showPayTime shows the pay time only and
        // hides the receipt row.
        payTimeTv.setVisibility(View.VISIBLE);
        receiptNumTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPayTime() {
        payReceiptLayout.setVisibility(View.VISIBLE);
        payTimeTv.setVisibility(View.VISIBLE);
        receiptNumTv.setVisibility(View.GONE);
    }

    @Override
    public void showTost(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateOrderStatus(String orderStatus) {
        orderStatusTv.setText("订单状态:" + orderStatus);
    }

    /**
     * Left empty because all screen updates come through the presenter callbacks above.
     */
    @Override
    protected void updateView() {

    }

    @Override
    protected String getTitleText() {
        return "缴费详情";
    }
}
