/*
 * Shows the member's wallet payment records as a paged list that can be pulled from either end,
 * with tappable rows. getData builds the adapter and an empty-state view, then resets to page 1
 * and requests records for the current member id, ten per page. WalletPayDetailCallback handles
 * responses, WalletPayDetailRefreshListener handles pulls and WalletPayDetailItemClickListener
 * handles row taps; each gets this fragment. Page visits are reported to the analytics agent on
 * resume and pause.
 */
package com.taldabex.community.business.mine.wallet.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.common.core.manager.ProjectManager;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.mine.wallet.adapter.WalletPayAdapter;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.umeng.analytics.MobclickAgent;

public class WalletPayDetailFragment extends QDBaseFragment {
    Context mContext;
    /**
     * Package-visible so the helper classes can read and move the paging state; pageSize stays at
     * 10.
     */
    Integer pageNo, totalPages, pageSize = 10;
    WalletPayAdapter adapter;
    private com.taldabex.community.module.mine.wallet.request.account.WalletPayDetailRequest request;
    RefreshableListView listView;

    private final String pageName = "WalletPayDetailFragment";

    /**
     * Depends on request already existing, since it is created in onQdCreated, and reads the
     * member id afresh on each call.
     */
    private void requestData() {
        String memId = ProjectManager.getMemberId();
        request.setMemberId(memId);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        request.request(new WalletPayDetailCallback(this));
    }

    final void resetAndLoad() {//重置并且加载数据
        // Returns to the first page without clearing anything here; the rows are held by the
        // adapter.
        pageNo = 1;
        requestData();
    }

    final void loadMore() {
        // Sends the current pageNo unchanged, so the caller has to move it forward first.
        requestData();
    }


    @Override
    protected void getData() {
        updateView();
        // The adapter has to be on the list before the first response comes back.
        resetAndLoad();
    }


    @Override
    protected void initView() {
        listView = findViewById(R.id.list);

    }

    @Override
    protected void setListener() {
        listView.setOnRefreshListener(new WalletPayDetailRefreshListener(this));
        // Row taps are handled outside this class by a listener that holds this fragment.
        listView.setOnItemClickListener(new WalletPayDetailItemClickListener(this));
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = this.getActivity();
        request = new com.taldabex.community.module.mine.wallet.request.account.WalletPayDetailRequest();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.refresh_listview;
    }

    @Override
    protected void updateView() {
        // Each call makes a new adapter, and any rows on the old one are dropped.
        adapter = new WalletPayAdapter(mContext);//创建适配器
        listView.setAdapter(adapter);//设置适配器
        listView.setMode(PullToRefreshBase.PullMode.BOTH);//设置刷新模式

        View view = EmptyViewHelper.createEmptyView(
                mContext, R.drawable.blank_order, "还没有支付记录~");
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
