/*
 * Shows the member's points income as a paged list that can be pulled from either end. initAdapter
 * makes dataList and gives it to the adapter, so changes to that list are what the screen shows.
 * getData runs initAdapter and then resetAndLoad, which clears the list and requests page 1 for
 * the current member id, ten records per page. WalletIntegralIncomCallback handles responses and
 * WalletIntegralIncomRefreshListener handles pulls; both hold this fragment, and page visits are
 * reported to the analytics agent.
 */
package com.taldabex.community.business.mine.wallet.fragment;

import android.content.Context;
import android.os.Bundle;

import com.taldabex.community.R;
import com.taldabex.community.common.core.manager.ProjectManager;
import com.taldabex.community.business.mine.wallet.bean.WalletIntengraDetailBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.mine.wallet.adapter.WalletIntengraSimpleAdapter;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WalletIntegralIncomFragment extends QDBaseFragment {

    Context mContext;
    /**
     * Package-visible paging state for the callback and listener classes; each request asks for 10
     * records.
     */
    Integer pageNo, totalPages, pageSize = 10;
    /**
     * Shared with the adapter and stays null until initAdapter runs.
     */
    List<WalletIntengraDetailBean> dataList;
    WalletIntengraSimpleAdapter adapter;
    private com.taldabex.community.module.mine.wallet.request.integral.WalletIntegralIncomRequest request;
    RefreshableListView listView;

    private final String pageName = "WalletIntegralIncomFragment";

    private void requestData() {
        String memId = ProjectManager.getMemberId();
        request.setMemberId(memId);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        request.request(new WalletIntegralIncomCallback(this));
    }

    final void resetAndLoad() {//重置并且加载数据
        pageNo = 1;
        // Empties the shared list before page 1 arrives; this throws if initAdapter has not run
        // yet.
        dataList.clear();
        requestData();
    }


    final void loadMore() {
        // Sends the current pageNo as it is; moving to the next page is up to the caller.
        requestData();
    }

    /**
     * Builds a new list and adapter each time, replacing whatever the list view showed before.
     */
    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new WalletIntengraSimpleAdapter(mContext, dataList);//创建适配器
        listView.setAdapter(adapter);//设置适配器
        listView.setMode(PullToRefreshBase.PullMode.BOTH);//设置刷新模式
    }

    @Override
    protected int getQdContentView() {
        return R.layout.refresh_listview;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = this.getActivity();
        request = new com.taldabex.community.module.mine.wallet.request.integral.WalletIntegralIncomRequest();
    }

    @Override
    protected void getData() {
        // Must run before resetAndLoad, which clears the dataList made here.
        initAdapter();
        resetAndLoad();
    }

    @Override
    protected void initView() {
        listView = findViewById(R.id.list);
    }

    @Override
    protected void setListener() {
        listView.setOnRefreshListener(new WalletIntegralIncomRefreshListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
    }

}
