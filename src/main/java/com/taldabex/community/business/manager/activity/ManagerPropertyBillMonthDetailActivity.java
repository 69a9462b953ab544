/*
 * Shows one month's bill detail for a room, split into an unpaid tab and a paid tab that share a
 * single list adapter. getData reads the month and room id from the intent and asks the presenter
 * for the bills that match the current payStatus. A tab change and a pull-to-refresh both set the
 * filter and run getData again. The presenter reports back through headTopDate for the summary and
 * through unpaidData or paidData for the rows, each applied only if it still matches the selected
 * tab. hideLoading also closes the pull-to-refresh indicator.
 */
package com.taldabex.community.business.manager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerBillMonthDetailItemBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthDetailBean;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.widget.view.DrawCenterRadioButton;
import com.taldabex.community.manager.adapter.BillMonthDetailAdapter;
import com.taldabex.community.manager.presenter.BillMonthDetailPresenter;
import com.taldabex.community.manager.presenter.BillMonthDetailView;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：账单明细界面
 **/
public class ManagerPropertyBillMonthDetailActivity extends QDBaseTitleActivity implements BillMonthDetailView {
    private RefreshableScrollView refreshScrollView;
    private TextView monthText;
    private TextView totalAmountText;
    private RadioGroup radioGroup;
    private DrawCenterRadioButton unpaidRadio;
    private DrawCenterRadioButton paidRadio;
    private LinearLayout dataLayout;
    private MyListView dataListView;
    private BillMonthDetailAdapter adapter;
    private View emptyView;
    /**
     * 未缴cells
     **/
    private List<ManagerBillMonthDetailItemBean> unpaidItems = new ArrayList<>();
    /**
     * 已缴cells
     **/
    private List<ManagerBillMonthDetailItemBean> paidItems = new ArrayList<>();
    private RelativeLayout tabLayout;
    private BillMonthDetailPresenter presenter;
    /**
     * Filter for the selected tab, sent to the presenter on every load; starts as unpaid and is
     * changed only by the tab listener.
     */
    private String payStatus = PAY_STATUS_UNPAID;
    public static final String PAY_STATUS_UNPAID = "0";
    public static final String PAY_STATUS_PAID = "1";

    private String roomId;
    /**
     * 重写父类方法
     */
    @Override
    protected String getTitleText() {
        return "账单明细";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_property_bill_month_detail;
    }

    @Override
    protected void initView() {
        refreshScrollView = findViewById(R.id.property_detail_scroll_view);
        // Only pull-down refresh is enabled; its indicator is cleared in hideLoading.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        monthText = findViewById(R.id.month_txt);
        totalAmountText = findViewById(R.id.not_pay_amount);
        radioGroup = findViewById(R.id.radio_group);
        unpaidRadio = findViewById(R.id.unpaid_money_radio_btn);
        paidRadio = findViewById(R.id.paid_money_radio_btn);
        dataLayout = findViewById(R.id.data_ll);
        dataListView = findViewById(R.id.data_list_view);
        tabLayout = findViewById(R.id.tab_three_rl);
        //Adapter
        dataListView.setAdapter(adapter);
        // Empty view with a title only, shown in place of the list when the selected tab has no
        // items.
        emptyView = EmptyViewHelper.createEmptyViewWithTitleOnly(this.mContext, "暂无内容");
        addCommonEmptyView(dataLayout, emptyView);
    }

    @Override
    protected void setListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.unpaid_money_radio_btn:   //未缴账单tab点击
                        // Sets the filter before reloading, so the request and the callback's tab
                        // check both see the new tab.
                        payStatus = PAY_STATUS_UNPAID;
                        //转换显示之前，重新刷新数据
                        getData();

                        break;

                    case R.id.paid_money_radio_btn:     //已缴账单tab点击
                        payStatus = PAY_STATUS_PAID;
                        getData();
                        break;

                    default:
                        break;
                }
            }
        });
        //下拉刷新业务逻辑
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull reloads the selected tab with the same month and room.
                getData();
            }
        });
    }

    /**
     * 更新界面信息
     */
    @Override
    protected void updateView() {

    }

    @Override
    protected void getData() {
        //获取页面传来的数据，请求网络数据，更新界面上的数据
        long month = getIntent().getLongExtra("month", 1);
        roomId = getIntent().getStringExtra("roomId");
        // Results come back through the view callbacks below, which check payStatus before
        // touching the list.
        presenter.loadMonthDetail(month, payStatus, roomId);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        this.mContext = this;
        // The presenter reports back through this activity's view methods.
        presenter = new BillMonthDetailPresenter(this, this);
        adapter = new BillMonthDetailAdapter(mContext);
    }

    /**********************
     * 接口方法
     **************************/
    @Override
    public void headTopDate(ManagerPropertyBillMonthDetailBean monthDetailBean) {
        if (monthDetailBean != null) {
            // Example: a paid total of 80.00 labels the paid tab "已缴(¥80.00)"; the header shows
            // the month text followed by the total-due label.
            monthText.setText(monthDetailBean.getYm() + "应缴合计");
            totalAmountText.setText(monthDetailBean.getTotalPrice());
            unpaidRadio.setText("待缴(¥" + monthDetailBean.getUnpaidPrice() + ")");
            paidRadio.setText("已缴(¥" + monthDetailBean.getPaidPrice() + ")");
        }

    }

    @Override
    public void unpaidData(List<ManagerBillMonthDetailItemBean> unpaidItems) {
        // A response for the other tab is dropped, so a slow reply cannot overwrite the list of
        // the tab now selected.
        if (PAY_STATUS_UNPAID.equals(payStatus)) {
            if (unpaidItems != null && unpaidItems.size() > 0) {
                //显示
                showTabLayout();
                hideEmptyView();
                //先清除之前的unpaid ,再把数据填入到未缴的集合中
                this.unpaidItems.clear();
                this.unpaidItems.addAll(unpaidItems);
                //适配器
                adapter.setList(unpaidItems);
            } else {
                //缺省图
                showTabLayout();
                // An empty or null unpaid list keeps the tabs visible and shows the empty view.
                showEmptyView();
            }
        }
    }

    /**
     * 隐藏tab布局
     **/
    @Override
    public void hideTabLayout() {
        tabLayout.setVisibility(View.GONE);
    }

    @Override
    public void paidData(List<ManagerBillMonthDetailItemBean> paidItems) {
        // Same tab check as for unpaid items, so only a reply for the paid tab fills the list.
        if (PAY_STATUS_PAID.equals(payStatus)) {
            if (paidItems != null && paidItems.size() > 0) {
                hideEmptyView();
                showTabLayout();
                //先清除之前的paid ,再把数据填入到已缴的集合中
                this.paidItems.clear();
                // Cleared first so repeated loads replace the paid rows.
                this.paidItems.addAll(paidItems);
                //适配器
                adapter.setList(paidItems);
            } else {
                //缺省图
                hideTabLayout();
                // An empty or null paid list hides the tabs, unlike the unpaid case where they
                // stay shown.
                showEmptyView();

            }

        }
    }

    /**
     * 显示tab布局
     **/
    @Override
    public void showTabLayout() {
        tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTost(String tipInfo) {
        Toast.makeText(mContext, tipInfo, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideLoading() {
        // Ends the pull indicator as well, so it stops whether the load came from a pull or a tab
        // change.
        refreshScrollView.onRefreshComplete();
        super.hideLoading();
    }
}
