/*
 * Shows the member's wallet account records as a paged list that can be pulled from either end.
 * getData builds the adapter and the empty view first, then sets the page to 1 and asks for the
 * first page for the current member id, ten records at a time. WalletAccountDetailCallback
 * receives each response, and WalletAccountDetailRefreshListener handles pulls; both get this
 * fragment, so they can reach its package-visible fields, resetAndLoad and loadMore. Page start
 * and end are reported to the analytics agent on resume and pause.
 */
package com.taldabex.community.business.mine.wallet.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.common.core.manager.ProjectManager;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.mine.wallet.adapter.WalletAccountDetailAdapter;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.umeng.analytics.MobclickAgent;

public class WalletAccountDetailFragment extends QDBaseFragment {
    /**
     * Package-visible so the callback and listener classes in this package can read and change
     * them; pageSize stays at 10 records per request.
     */
    Integer pageNo, totalPages, pageSize = 10;
    WalletAccountDetailAdapter adapter;
    private com.taldabex.community.module.mine.wallet.request.account.WalletAccountDetailRequest request;
    RefreshableListView listView;

    private Context mContext;
    private final String pageName = "WalletAccountDetailFragment";

    /**
     * Reads the member id afresh on each call and depends on request already existing, since it is
     * created in onQdCreated.
     */
    private void requestData() {
        String memId = ProjectManager.getMemberId();
        request.setMemberId(memId);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        request.request(new WalletAccountDetailCallback(this));
    }

    /**
     * Goes back to page 1 without clearing any local list here; the rows live in the adapter.
     */
    final void resetAndLoad() {//重置并且加载数据
        pageNo = 1;
        requestData();
    }

    /**
     * Sends pageNo as it stands, so whoever calls this must have moved pageNo on first, or the
     * same page is asked for again.
     */
    final void loadMore() {
        requestData();
    }


    @Override
    protected void initView() {
        listView = findViewById(R.id.list);
    }

    @Override
    protected void getData() {
        updateView();
        // The adapter must exist before the first request is sent, so that the response has a
        // place to land.
        resetAndLoad();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.refresh_listview;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = this.getActivity();
        request = new com.taldabex.community.module.mine.wallet.request.account.WalletAccountDetailRequest();
    }

    @Override
    protected void setListener() {
        listView.setOnRefreshListener(new WalletAccountDetailRefreshListener(this));
    }

    @Override
    protected void updateView() {
        // Every call builds a new adapter and replaces the one already on the list.
        adapter = new WalletAccountDetailAdapter(mContext);//创建适配器
        listView.setAdapter(adapter);//设置适配器
        listView.setMode(PullToRefreshBase.PullMode.BOTH);//设置刷新模式

        // This view is shown in place of the list while the adapter has no rows.
        View view = EmptyViewHelper.createEmptyView(
                mContext, R.drawable.blank_order, "钱包君饿扁了~");

        listView.setEmptyView(view);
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
