/*
 * Shows one room's bill summary: amounts due, the monthly bill entries, a reminder line and a pay
 * button. loadBillDetail stores the room id and asks BillPresenter for the bill, and the presenter
 * answers through the view callbacks. showBillDetail fills the amount views and keeps the figures
 * that a pay click later sends. showOwnerEmpty and finishLoadMore turn the pay button off and on.
 * Both the owner list and the pay request go to the host activity, but only when it implements
 * PropertyOrderView and is not finishing.
 */
package com.taldabex.community.manager.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.activity.ManagerPropertyBillDetailActivity;
import com.taldabex.community.business.manager.activity.ManagerPropertyBillHomeActivity;
import com.taldabex.community.business.manager.bean.ManagerBillDetailBean;
import com.taldabex.community.business.manager.bean.ManagerHouseOwerBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillListBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderParamsBean;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.manager.adapter.BillHomeAdapter;
import com.taldabex.community.manager.adapter.BillMonthOrderAdapter;
import com.taldabex.community.manager.presenter.BillPresenter;
import com.taldabex.community.manager.presenter.PropertyBillView;
import com.taldabex.community.manager.presenter.PropertyOrderView;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.uicomp.widget.noscrollview.OnMeasureListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的账单
 */

public class MyBillFragment extends QDBaseFragment implements PropertyBillView, View.OnClickListener {

    private Button payButton;
    private OnMeasureListView billListView;
    private TextView unpaidMoneyView;// 待缴总额
    private TextView payMoneyView;// 应缴总额
    private TextView couponMoneyView;// 优惠金额
    private TextView reminderView;// 温馨提示

    private LinearLayout bottomLayout;// 底部线性容器
    private RefreshableScrollView refreshScrollView;
    private LinearLayout rootView;
    private View emptyView;

    /**
     * This field and the three after it are filled only by showBillDetail, so until a bill arrives
     * a pay click sends null, 0 and false.
     */
    private String sumDebt;
    private int canPayFee;
    private boolean bound;
    private String shouldPay;
    /**
     * The room used for pull-down refresh, for the detail screen extra and for the order
     * parameters.
     */
    private String roomId = "";
    private BillMonthOrderAdapter adapter;
    private BillPresenter presenter;

    private Dialog dialog;
    /**
     * The same list instance is cleared and refilled on each update and is the one handed to the
     * activity.
     */
    private List<ManagerHouseOwerBean> ownerList = new ArrayList<>();

    @Override
    public void showAlert2(String msg) {
        // showNoData hides this line again, so whichever callback comes last decides what is
        // shown.
        reminderView.setVisibility(View.VISIBLE);
        reminderView.setText(msg);
    }

    /**
     * Public so the host can switch rooms. The id is stored even when the presenter does not exist
     * yet, so a later pull-down still loads the right room.
     */
    public void loadBillDetail(String roomId) {
        this.roomId = roomId;
        if (null != presenter) {
            presenter.loadBill(roomId);
        }
    }

    @Override
    protected void getData() {
        // This local variable hides the field; loadBillDetail is what stores it.
        String roomId = getArguments().getString(ManagerPropertyBillHomeActivity.ROOM_ID);
        loadBillDetail(roomId);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.manager_fragment_my_bill;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = getActivity();
        presenter = new BillPresenter((FragmentActivity) mContext, this);
        // Tapping a bill opens the detail screen with the current room id and the tapped bill
        // under the key "monthBill".
        adapter = new BillMonthOrderAdapter(mContext, new BillHomeAdapter.OnBillClickListener() {
            @Override
            public void onBillClick(ManagerBillDetailBean billDetail) {
                Intent intent = new Intent();
                intent.setClass(mContext, ManagerPropertyBillDetailActivity.class);
                intent.putExtra(ManagerPropertyBillHomeActivity.ROOM_ID, roomId);
                intent.putExtra("monthBill", billDetail);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        refreshScrollView = (RefreshableScrollView) findViewById(R.id.contribute_detail_scroll_view);
        //支持下拉刷新
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

        unpaidMoneyView = (TextView) findViewById(R.id.unpaid_money_tv);
        couponMoneyView = (TextView) findViewById(R.id.coupon_money_tv);
        billListView = (OnMeasureListView) findViewById(R.id.contribute_list_view);
        reminderView = (TextView) findViewById(R.id.reminder_tv);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_ll);
        payMoneyView = (TextView) findViewById(R.id.pay_money_tv);
        payButton = (Button) findViewById(R.id.now_pay_btn);

        rootView = (LinearLayout) findViewById(R.id.root_view);
        // The empty view has only a title and no reload button here; pull-down is the way to
        // retry.
        emptyView = EmptyViewHelper.createEmptyViewWithTitleOnly(mContext, "暂无内容");
        addCommonEmptyView(rootView, emptyView);
    }

    @Override
    protected void setListener() {
        payButton.setOnClickListener(this);
        // Pull-down reloads the whole summary for the stored room. There is no pull-up, because
        // only PULL_DOWN_TO_REFRESH is set.
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadBillDetail(roomId);
            }
        });
    }

    @Override
    public void showNoData() {
        reminderView.setVisibility(View.GONE);
    }

    @Override
    public void showTost(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finishLoadMore() {
        // This undoes showOwnerEmpty, so the pay button follows whichever of the two callbacks
        // came last.
        payButton.setEnabled(true);

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void showBillList(List<ManagerPropertyBillListBean> list) {
        // The list is replaced as a whole, because this screen has no paging.
        adapter.setList(list);
        billListView.setAdapter(adapter);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void hideLoading() {
        // The null check lets this callback run even when the scroll view has not been looked up
        // yet.
        if (null != refreshScrollView) {
            refreshScrollView.onRefreshComplete();
        }
        super.hideLoading();
    }

    @Override
    public void showOwnerEmpty() {
        //设置缴费按钮不可点击
        payButton.setEnabled(false);
    }

    @Override
    public void updateOwnerList2(List<ManagerHouseOwerBean> list) {
        // Clearing before adding keeps duplicates out when the presenter sends the owners again.
        ownerList.clear();
        ownerList.addAll(list);
        // When the host is finishing or does not implement PropertyOrderView, the owners stay only
        // in this fragment.
        if (!getActivity().isFinishing() && (getActivity() instanceof PropertyOrderView)) {
            ((PropertyOrderView) getActivity()).updateOwnerList(ownerList);
        }
    }

    @Override
    public void showBillDetail(ManagerPropertyBillBean bill) {
        // These cached values feed the order parameters built in onClick.
        sumDebt = bill.getSumDebt();
        canPayFee = bill.getCanPayFee();
        bound = bill.isBind();
        shouldPay = bill.getShouldPay();

        String discountAmount = bill.getDiscountAmount();
        // Each amount is shown exactly as the bean's string, after a yuan sign.
        unpaidMoneyView.setText("¥" + sumDebt);
        payMoneyView.setText("¥" + shouldPay);
        couponMoneyView.setText("¥" + discountAmount);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.now_pay_btn:
                //埋点：缴费点击
                UmengEventTracker.getInstance().onEvent("event_manager_bill_payCostClick");
                if (!getActivity().isFinishing() && getActivity() instanceof PropertyOrderView) {
                    // Builds the order parameters from the figures cached by showBillDetail
                    // together with the current room.
                    ManagerPropertyBillOrderParamsBean paramsBean = new ManagerPropertyBillOrderParamsBean(canPayFee, sumDebt, shouldPay, roomId, bound);
                    ((PropertyOrderView) getActivity()).createPropertOrder(paramsBean);
                }
                break;
            default:
                break;
        }
    }

}
