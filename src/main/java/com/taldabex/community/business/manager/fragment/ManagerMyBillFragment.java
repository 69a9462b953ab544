/*
 * Shows the bill summary and bill list for one bill key, and starts payment for it. getData reads
 * the key from the fragment arguments and hands it to loadBills, which stores it and asks the
 * presenter created in onQdCreated for bills. The presenter answers through the view methods:
 * showBillInfo keeps the amounts, fee value and bind flag in fields and prints them, and
 * showBillList fills the adapter. Other callbacks update the reminder, the pay button, the house
 * list and the pull-down refresh state. A pay click gathers the kept fields and billKey into an
 * order-params bean and passes it to a host activity that implements ManagerPropertyBillHost.
 */
package com.taldabex.community.business.manager.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.arch.manager.presenter.ManagerPropertyBillHost;
import com.taldabex.community.arch.manager.presenter.ManagerPropertyBillPresenter;
import com.taldabex.community.arch.manager.presenter.ManagerPropertyBillView;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.business.manager.activity.ManagerPropertyBillHomeActivity;
import com.taldabex.community.manager.adapter.PropertyBillAdapter;
import com.taldabex.community.business.manager.bean.ManagerHouseOwerBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillListBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderParamsBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.uicomp.widget.noscrollview.OnMeasureListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账单的fragment (我的缴费)
 */
public class ManagerMyBillFragment extends QDBaseFragment implements ManagerPropertyBillView, View.OnClickListener {

    // 待缴费用
    private TextView unpaidMoneyTv;
    // 优惠
    private TextView couponMoneyTv;
    // 缴费列表
    private OnMeasureListView contributeListView;
    // 温馨提示
    private TextView reminderTv;
    // 底部布局
    private LinearLayout bottomLayout;
    // 实付金额
    private TextView payMoneyTv;
    // 立即支付
    private Button nowPayButton;
    // 房屋列表
    private List<ManagerHouseOwerBean> houseOwners = new ArrayList<>();
    // 账单数据
    private String sumDebt, shouldPay;
    /**
     * canPayFee, sumDebt, shouldPay and isBind are written only by showBillInfo, so a pay click
     * before that sends Java defaults: 0, null, null and false.
     */
    private int canPayFee;
    private PropertyBillAdapter billAdapter;
    private ManagerPropertyBillPresenter presenter;
    private RefreshableScrollView refreshScrollView;
    private boolean isBind;
    private LinearLayout rootLayout;
    /**
     * Built in initView with the title "暂无内容" and attached to rootLayout through
     * addCommonEmptyView.
     */
    private View emptyView;
    private Dialog dialog;

    @Override
    protected int getQdContentView() {
        return R.layout.manager_fragment_my_bill;
    }

    @Override
    protected void initView() {
        refreshScrollView = findViewById(R.id.contribute_detail_scroll_view);
        // Only the pull-down gesture is enabled; there is no pull-up paging on this screen.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        unpaidMoneyTv = findViewById(R.id.unpaid_money_tv);
        couponMoneyTv = findViewById(R.id.coupon_money_tv);
        contributeListView = findViewById(R.id.contribute_list_view);
        reminderTv = findViewById(R.id.reminder_tv);
        bottomLayout = findViewById(R.id.bottom_ll);
        payMoneyTv = findViewById(R.id.pay_money_tv);
        nowPayButton = findViewById(R.id.now_pay_btn);
        rootLayout = findViewById(R.id.root_view);
        emptyView = EmptyViewHelper.createEmptyViewWithTitleOnly(mContext, "暂无内容");
        addCommonEmptyView(rootLayout,emptyView);
    }

    @Override
    protected void setListener() {
        nowPayButton.setOnClickListener(this);
        // 设置下拉刷新的监听
        refreshScrollView.setOnRefreshListener(new BillRefreshListener(this));
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // mContext is set first because the presenter and the adapter built next both take it.
        mContext = getActivity();
        presenter = new ManagerPropertyBillPresenter(mContext, this);
        // The adapter is created empty here and only attached to the list view in showBillList.
        billAdapter = new PropertyBillAdapter(mContext, new BillPresentClickListener(this));
    }

    @Override
    protected void getData() {
        // The bill key comes from the arguments under ManagerPropertyBillHomeActivity.BILL_KEY.
        loadBills(getArguments().getString(ManagerPropertyBillHomeActivity.BILL_KEY));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.now_pay_btn:
                // 账单-付款
                EventTracker.getInstance().trackEvent("event_manager_bill_payCostClick");

                // 去支付
                if (!getActivity().isFinishing()) {
                    // Payment goes through only when the host implements ManagerPropertyBillHost;
                    // otherwise the click only records the tracking event.
                    if (getActivity() instanceof ManagerPropertyBillHost) {
                        // Values come from the last showBillInfo call, plus billKey from the last
                        // loadBills call.
                        ManagerPropertyBillOrderParamsBean paramsBean = new ManagerPropertyBillOrderParamsBean(
                                canPayFee, sumDebt, shouldPay, billKey, isBind
                        );
                        ((ManagerPropertyBillHost)getActivity()).payBill(paramsBean);
                    }
                }

                break;
        }
    }

    /**
     * 显示温馨提示
     */
    @Override
    public void showReminder(String message) {
        reminderTv.setVisibility(View.VISIBLE);
        reminderTv.setText(message);
    }


    /**
     * 显示房屋列表
     */
    @Override
    public void showHouseOwners(List<ManagerHouseOwerBean> houseOwers) {
        // The field is cleared and refilled, so it mirrors the latest list, and the same list
        // object is handed to the host each time.
        houseOwners.clear();
        houseOwners.addAll(houseOwers);

        if (!getActivity().isFinishing()){
            if (getActivity() instanceof ManagerPropertyBillHost) {
                ((ManagerPropertyBillHost)getActivity()).setHouseOwners(houseOwners);
            }
        }
    }

    @Override
    public void hideReminder() {
        reminderTv.setVisibility(View.GONE);
    }

    @Override
    public void onBillsEmpty() {
    }

    @Override
    public void onBillsError() {

    }

    @Override
    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Written by loadBills and read again when the pay parameters are built.
     */
    String billKey = "";
    // 刷新页面
    public void loadBills(String billKey) {
        this.billKey = billKey;
        // Before onQdCreated the presenter is null, so the request is skipped, but the key is
        // still stored for a later pay click.
        if (presenter != null) {
            presenter.requestBills(billKey);
        }
    }

    /**
     * 账单单项目信息
     */
    @Override
    public void showBillInfo(ManagerPropertyBillBean billBean) {
        // 所有欠费金额
        sumDebt = billBean.getSumDebt();
        // Kept only to be sent with the pay parameters; it is not displayed.
        canPayFee = billBean.getCanPayFee();
        // 是否绑定
        isBind = billBean.isBind();
        // 应付金额
        shouldPay = billBean.getShouldPay();
        // 优惠金额
        String discountAmount = billBean.getDiscountAmount();

        // 设置数据
        unpaidMoneyTv.setText("¥" + sumDebt);
        // Amounts are shown as given, with a ¥ prefix; for example a shouldPay of "120.50" shows
        // "¥120.50".
        payMoneyTv.setText("¥" + shouldPay);

        couponMoneyTv.setText("¥"+discountAmount);
    }

    /**
     * 显示账单列表
     */
    @Override
    public void showBillList(List<ManagerPropertyBillListBean> billList) {
        billAdapter.setList(billList);
        // The adapter is set on the list view again after each setList.
        contributeListView.setAdapter(billAdapter);
    }

    @Override
    public void hideLoading() {
        // The null check covers calls that arrive before initView; it stops the pull-down
        // animation before the base class hides its loading state.
        if (refreshScrollView != null){
            refreshScrollView.onRefreshComplete();
        }
        super.hideLoading();
    }

    @Override
    public void disablePayButton() {
        // The presenter decides when paying is allowed; these two methods only switch the button.
        nowPayButton.setEnabled(false);
    }

    @Override
    public void enablePayButton() {
        nowPayButton.setEnabled(true);
    }

}
