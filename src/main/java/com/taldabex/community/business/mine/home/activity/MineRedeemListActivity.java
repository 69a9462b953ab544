/*
 * Shows a paged list of redeem-code orders for a business type taken from the Intent, in a
 * pull-to-refresh scroll view that wraps a RecyclerView. The activity serves as the RedeemView for
 * MineRedeemPersenter: pulling down asks for page 1, pulling up passes -1, and the presenter calls
 * back to clear or append data, switch between the list and the empty view, stop the spinner and
 * mark the end of the data. The adapter holds redeemList itself, so the list is changed in place
 * and followed by a notify.
 */
package com.taldabex.community.business.mine.home.activity;

import android.os.Bundle;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.fragment.RecyclerLinearManager;
import com.taldabex.community.business.mine.home.bean.MineRedeemCodeOrderBean;
import com.taldabex.community.business.mine.home.presenter.MineRedeemPersenter;
import com.taldabex.community.business.mine.home.presenter.RedeemView;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.mine.adapter.RedeemAdapter;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.List;

public class MineRedeemListActivity extends QDBaseTitleActivity implements
        PullToRefreshBase.OnRefreshListener2, RedeemView {
    public static final String BUSINESS_TYPE_KEY = "businessType";

    private ViewSwitcher viewSwitcher;
    private RefreshableScrollView scrollView;
    private RecyclerView recyclerView;
    private MineRedeemPersenter persenter;
    private RedeemAdapter adapter;
    private String businessType;

    private List<MineRedeemCodeOrderBean> redeemList;

    /**
     * The presenter and the list are created here, so both exist before initView hands the list to
     * the adapter.
     */
    public MineRedeemListActivity() {
        persenter = new MineRedeemPersenter(this);
        redeemList = new ArrayList<MineRedeemCodeOrderBean>();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_redeem;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_redeem_title);
    }

    @Override
    protected void initView() {
        viewSwitcher = (ViewSwitcher) findViewById(R.id.mine_redeem_viewSwitcher);
        scrollView = (RefreshableScrollView) findViewById(R.id.mine_redeem_scrollView);
        // Turns on both pull-down and pull-up refreshing.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView = (RecyclerView) findViewById(R.id.mine_redeem_recycler);
        recyclerView.setLayoutManager(new RecyclerLinearManager(this));
        // The adapter keeps this exact list, so later additions show up after
        // notifyDataSetChanged.
        adapter = new RedeemAdapter(this, redeemList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onQdCreated(Bundle paramBundle) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        persenter.loadRedeemOrders(businessType, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        persenter.loadRedeemOrders(businessType, -1);
    }

    @Override
    public void clearRedeemData() {
        // Clears without notifying; the following setRedeemData call does the notify.
        redeemList.clear();
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setRefreshComplete() {
        scrollView.onRefreshComplete();
    }

    @Override
    public void setNoMore() {
        scrollView.setNoMore();
    }

    @Override
    public void showRedeemEmptyView() {
        // ViewSwitcher child 1 is the empty view and child 0 is the list.
        viewSwitcher.setDisplayedChild(1);
    }

    @Override
    public void showRecyclerView() {
        viewSwitcher.setDisplayedChild(0);
    }

    @Override
    public void setRedeemData(List<MineRedeemCodeOrderBean> data) {
        redeemList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void getData() {
        businessType = getIntent().getStringExtra(BUSINESS_TYPE_KEY);
        // Loads the first page straight away, then shows the spinner if the scroll view is not
        // already refreshing.
        onPullDownToRefresh(scrollView);
        if (!scrollView.isRefreshing())
            scrollView.setRefreshing();
    }

    @Override
    protected void setListener() {
        scrollView.setOnRefreshListener(this);
    }
}
