/*
 * Lists history bill orders in a pull-to-refresh list that loads pages of 10 for queryKey through
 * ManagerHistoryBillPresenter. The presenter reports back through the ManagerHistoryBillView
 * callbacks. queryKey comes from the arguments in getData or from reloadBills. getFirstPageData
 * restarts at page 1, getMorePageData requests the current pageNo, and advancePage moves it
 * forward. setListener must run before any results arrive, since it creates billAdapter.
 */
package com.taldabex.community.business.manager.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.module.manager.presenter.ManagerHistoryBillPresenter;
import com.taldabex.community.module.manager.presenter.ManagerHistoryBillView;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.business.manager.activity.ManagerPropertyBillHomeActivity;
import com.taldabex.community.business.manager.adapter.ManagerHistoryBillAdapter;
import com.taldabex.community.business.manager.bean.ManagerPropertyHistoryBillOrderBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

public class ManagerHistoryBillFragment extends QDBaseFragment implements ManagerHistoryBillView {

    private ManagerHistoryBillAdapter billAdapter;
    private ManagerHistoryBillAdapter.OnBillClickListener billItemListener;

    private String billKey;
    private String billArea;
    private boolean billFlag;

    private ManagerHistoryBillPresenter billPresenter;

    private RefreshableListView billList;
    private Dialog dialog;

    /**
     * Changed only by advancePage and reset to 1 by the first-page and reload paths.
     * getMorePageData requests whatever this holds, so the same page is fetched again unless
     * advancePage ran after the previous load.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    // 查询条件
    String queryKey = "";

    private List<ManagerPropertyHistoryBillOrderBean> bills = new ArrayList<>();

    @Override
    protected int getQdContentView() {
        return R.layout.manager_fragment_history_bill;
    }

    @Override
    public void onBillsLoaded(List<ManagerPropertyHistoryBillOrderBean> billBeans) {
        // bills keeps every loaded order, while the adapter receives only this batch.
        bills.addAll(billBeans);
        billAdapter.setList(billBeans);
    }

    @Override
    public void onMoreBillsLoaded(List<ManagerPropertyHistoryBillOrderBean> billBeans) {
        this.bills.addAll(billBeans);
        billAdapter.addMoreData(billBeans);
    }

    @Override
    public void showError(String errMsg) {
        Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finishRefresh() {
        billList.setNoMore();
    }

    @Override
    protected void getData() {
        //data from last activity
        queryKey = getArguments().getString(ManagerPropertyBillHomeActivity.c);
        // getArguments is dereferenced without a null check, so the fragment must be created with
        // arguments holding the key ManagerPropertyBillHomeActivity.c.
        getFirstPageData();
    }

    @Override
    protected void initView() {
        billList = (RefreshableListView) findViewById(R.id.refreshable_listView);
        // Mode.BOTH allows both pull-down refresh and pull-up loading.
        billList.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void showEmptyState() {
        // Clears the kept orders and the adapter, then installs an empty view whose 重新加载 button is
        // handled by HistoryBillReloadListener.
        bills.clear();
        billAdapter.setList(bills);
        billList.setEmptyView(EmptyViewHelper.createEmptyViewWithButton(mContext, R.drawable.blank_default, "暂无内容", "重新加载", new HistoryBillReloadListener(this)));
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = getActivity();
        billPresenter = new ManagerHistoryBillPresenter(mContext, this);
    }

    @Override
    protected void setListener() {
        billItemListener = new HistoryBillClickHandler(this);
        billList.setOnRefreshListener(new HistoryBillRefreshListener(this));
        // The adapter is created here rather than in onQdCreated, so the presenter must not report
        // results before setListener has run.
        billAdapter = new ManagerHistoryBillAdapter(mContext, billItemListener);
        billList.setAdapter(billAdapter);
    }

    public void reloadBills(String htmlCurrentType) {
        this.pageNo = 1;
        this.queryKey = htmlCurrentType;
        billPresenter.loadBills(htmlCurrentType, pageNo, pageSize);
    }

    @Override
    protected void getFirstPageData() {
        // Drops the kept orders and restarts at page 1 before requesting.
        pageNo = 1;
        bills.clear();
        billPresenter.loadBills(queryKey, pageNo, pageSize);
    }

    @Override
    protected void getMorePageData() {
        billPresenter.loadBills(queryKey, pageNo, pageSize);
    }

    @Override
    public void advancePage() {
        pageNo++;
    }

    @Override
    public void setBillParams(String billKey, String billArea, boolean billFlag) {
        this.billKey = billKey;
        this.billArea = billArea;
        this.billFlag = billFlag;
    }

    @Override
    public void hideLoading() {
        // Completes the list's refresh state before the base class hides its loading indicator.
        billList.onRefreshComplete();
        super.hideLoading();
    }
}
