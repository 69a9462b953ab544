/*
 * Shows the monthly bills of one house inside a refreshable scroll view, loading pages of 10 for
 * houseKey through ManagerHouseBillPresenter. The presenter calls back through
 * ManagerHouseBillView. The adapter is built in onQdCreated and handed houseKey whenever the key
 * changes, and every batch reattaches it to the list view. An empty view with a 重新加载 button is
 * added in initView and shown by showEmptyIfEmpty when no bills are kept.
 */
package com.taldabex.community.business.manager.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.module.manager.presenter.ManagerHouseBillPresenter;
import com.taldabex.community.module.manager.presenter.ManagerHouseBillView;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.business.manager.activity.ManagerPropertyBillHomeActivity;
import com.taldabex.community.business.manager.adapter.ManagerHouseBillAdapter;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthListBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.uicomp.widget.noscrollview.OnMeasureListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.List;

//房屋具体账单Fragment
public class ManagerHouseBillFragment extends QDBaseFragment implements ManagerHouseBillView {

    /**
     * Sits inside the scroll view, so refreshing and paging are driven by scrollView rather than
     * by the list itself.
     */
    private OnMeasureListView billListView;

    private ManagerHouseBillPresenter billPresenter;

    private ManagerHouseBillAdapter billAdapter;
    private RefreshableScrollView scrollView;
    private Dialog dialog;

    private int pageNo = 1;
    private int pageSize = 10;
    private String houseKey = "";
    private LinearLayout rootView;
    private View emptyView;

    /**
     * All bills loaded for the current key. It is emptied on each first-page load or reload and is
     * read by showEmptyIfEmpty.
     */
    private List<ManagerPropertyBillMonthListBean> bills = new ArrayList<>();

    @Override
    protected int getQdContentView() {
        return R.layout.manager_fragment_house_bill;
    }

    @Override
    public void onBillsLoaded(List<ManagerPropertyBillMonthListBean> billBeans) {
        this.bills.addAll(billBeans);
        // The adapter receives only this batch while bills keeps the total, and setAdapter is
        // called again after each change.
        billAdapter.setList(billBeans);
        billListView.setAdapter(billAdapter);
    }

    @Override
    public void onMoreBillsLoaded(List<ManagerPropertyBillMonthListBean> billBeans) {
        this.bills.addAll(billBeans);
        billAdapter.addMoreData(billBeans);
        billListView.setAdapter(billAdapter);
    }

    @Override
    public void showError(String errMsg) {
        Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finishRefresh() {
        scrollView.setNoMore();
    }

    @Override
    protected void getData() {
        //data from last activity
        houseKey = getArguments().getString(ManagerPropertyBillHomeActivity.c);
        // getArguments above has no null check, so arguments holding the key
        // ManagerPropertyBillHomeActivity.c are required. The adapter, already built in
        // onQdCreated, is handed the same key.
        if(billAdapter!=null){
            billAdapter.setBillKey(houseKey);
        }
        getFirstPageData();
    }

    @Override
    protected void initView() {
        scrollView = (RefreshableScrollView) findViewById(R.id.scroll_view);
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        billListView = (OnMeasureListView) findViewById(R.id.house_bill_list_view);
        rootView = (LinearLayout) findViewById(R.id.root_view);
        // Registered through addCommonEmptyView for showEmptyView to display; the reload button
        // goes to HouseBillReloadListener.
        emptyView = EmptyViewHelper.createEmptyViewWithButton(mContext, R.drawable.blank_default, "暂无内容", "重新加载", new HouseBillReloadListener(this));
        addCommonEmptyView(rootView, emptyView);
    }

    @Override
    public void showEmptyIfEmpty() {
        // Checks the kept total rather than the last batch, so an empty later page does not bring
        // up the empty view.
        if (bills.size() <= 0) {
            showEmptyView();
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = getActivity();
        billPresenter = new ManagerHouseBillPresenter(mContext, this);
        // Built here, before the views exist, so that getData and reloadBills can hand it the key.
        billAdapter = new ManagerHouseBillAdapter(mContext);
    }

    @Override
    protected void setListener() {
        scrollView.setOnRefreshListener(new HouseBillRefreshListener(this));
    }

    // 注意刷新的时候使用pageNo为1
    public void reloadBills(String type) {
        // Starts over for a new key: page 1, kept bills dropped, the adapter given the key, and
        // then the first page requested.
        pageNo = 1;
        bills.clear();
        this.houseKey = type;
        if(billAdapter!=null){
            billAdapter.setBillKey(houseKey);
        }
        // 获取房屋的账单
        billPresenter.loadBills(houseKey, pageNo, pageSize);
    }

    @Override
    protected void getFirstPageData() {
        pageNo = 1;
        bills.clear();
        // 获取房屋的账单
        billPresenter.loadBills(houseKey, pageNo, pageSize);
    }

    @Override
    protected void getMorePageData() {
        // Requests the current pageNo, which moves forward only through advancePage.
        billPresenter.loadBills(houseKey, pageNo, pageSize);
    }

    @Override
    public void advancePage() {
        pageNo++;
    }

    @Override
    public void hideLoading() {
        // Completes the scroll view's refresh state before the base class hides its loading
        // indicator.
        scrollView.onRefreshComplete();
        super.hideLoading();
    }

    @Override
    public void clearEmptyState() {
        // Hides the empty view added in initView.
        hideEmptyView();
    }
}
