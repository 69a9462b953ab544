/*
 * Shows the member's points records as a paged list that can be pulled from either end. The rows
 * sit in dataList, which is handed to the adapter, so clearing or filling that list changes what
 * is shown. getData calls updateView and then resetAndLoad, which empties the list and asks for
 * page 1 for the current member id, ten records per page. Responses go to
 * WalletIntegralDetailCallback and pulls to WalletIntegralDetailRefreshListener, and both are
 * given this fragment.
 */
package com.taldabex.community.business.mine.wallet.fragment;

import android.content.Context;
import android.os.Bundle;

import com.taldabex.community.R;
import com.taldabex.community.common.core.manager.ProjectManager;
import com.taldabex.community.business.mine.wallet.bean.WalletIntengraDetailBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.mine.wallet.adapter.WalletIntengraDetailAdapter;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WalletIntegralDetailFragment extends QDBaseFragment {
    /**
     * Package-visible so the callback and listener classes can track paging; pageSize stays at 10.
     */
    Integer pageNo, totalPages, pageSize = 10;
    /**
     * The same list object the adapter holds; it is created in updateView and stays null until
     * then.
     */
    List<WalletIntengraDetailBean> dataList;
    WalletIntengraDetailAdapter adapter;
    private com.taldabex.community.module.mine.wallet.request.integral.WalletIntegralDetailRequest request;
    RefreshableListView listView;

    private Context mContext;
    private final String pageName = "WalletIntegralDetailFragment";

    private void requestData() {
        String memId = ProjectManager.getMemberId();
        request.setMemberId(memId);
        request.setPageSize(pageSize);
        request.setPageNo(pageNo);
        // The callback is handed this fragment so that it can fill dataList and update the paging
        // fields.
        request.request(new WalletIntegralDetailCallback(this));
    }

    final void resetAndLoad() {//重置并且加载数据
        pageNo = 1;
        // Clearing before the request stops the first page from being added after rows already
        // shown; this needs updateView to have created dataList.
        dataList.clear();
        requestData();
    }

    final void loadMore() {
        // Uses the current pageNo without changing it, so the caller must move it forward
        // beforehand.
        requestData();
    }


    @Override
    protected void initView() {
        listView = findViewById(R.id.list);
    }

    @Override
    protected void getData() {
        updateView();
        // The order matters: resetAndLoad clears dataList, which updateView creates, so swapping
        // the two would throw NullPointerException.
        resetAndLoad();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.refresh_listview;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = this.getActivity();
        request = new com.taldabex.community.module.mine.wallet.request.integral.WalletIntegralDetailRequest();
    }

    @Override
    protected void setListener() {
        listView.setOnRefreshListener(new WalletIntegralDetailRefreshListener(this));

    }

    @Override
    protected void updateView() {
        // A new list and a new adapter on every call, so any rows already held are dropped.
        dataList = new ArrayList<>();
        adapter = new WalletIntengraDetailAdapter(mContext, dataList);//创建适配器
        listView.setAdapter(adapter);//设置适配器
        listView.setMode(PullToRefreshBase.PullMode.BOTH);//设置刷新模式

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
