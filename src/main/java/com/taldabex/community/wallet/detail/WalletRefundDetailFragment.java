/*
 * Shows the member's refund records as a paged, pull-to-refresh list and opens an order detail
 * page when a row is tapped. getData attaches a fresh adapter through updateView, then calls
 * reloadData, which sets pageNo to 1 and calls requestData. requestData fills the shared model
 * with the cached member id, pageSize and pageNo. onSuccess replaces the rows for page 1, appends
 * them for later pages, and advances pageNo using the returned total, so a pull-up then asks for
 * that next page.
 */
package com.taldabex.community.wallet.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.wallet.bean.WalletPayBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.mine.wallet.adapter.WalletPayIncomeAdapter;
import com.taldabex.community.wallet.model.WalletRefundListModel;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.PageUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 退款明细Fragment
 */
public class WalletRefundDetailFragment extends QDBaseFragment {
    private final String pageName = "WalletRefundDetailFragment";
    private Context context;
    private RefreshableListView listView;
    private WalletPayIncomeAdapter adapter;
    /**
     * Null until reloadData sets it to 1; after each successful page it holds the next page to
     * request.
     */
    private Integer pageNo;
    private Integer pageSize = 10;
    private Integer totalCount;
    /**
     * Created once and reused, so each request overwrites memberId, pageSize and pageNo on the
     * same object.
     */
    private WalletRefundListModel refundDetailModel;

    private void requestData() {
        String memberId = UserCache.getMemberIdString();
        refundDetailModel.setMemberId(memberId);
        refundDetailModel.setPageSize(pageSize);
        refundDetailModel.setPageNo(pageNo);
        refundDetailModel.request(new QDHttpParserCallback<List<WalletPayBean>>() {
            @Override
            public void onSuccess(QDResponse<List<WalletPayBean>> response) {
                // A response that is not isSuccess leaves the rows, totalCount and pageNo
                // untouched.
                if (response.isSuccess()) {
                    List<WalletPayBean> list = response.getData();
                    // A null list keeps the rows already shown, but the total is still stored and
                    // the page check below still runs.
                    if (list != null) {
                        if (pageNo == 1) {
                            adapter.setList(list);
                        } else {
                            adapter.addMoreData(list);
                        }
                    }
                    totalCount = response.getTotal();

                    // pageNo only advances while more pages remain; after the last page a pull-up
                    // loads nothing until reloadData clears the no-more state.
                    if (PageUtil.hasNextPage(pageNo, pageSize, totalCount)) {
                        // Example: after page 1 loads and a next page is reported, pageNo becomes
                        // 2, and the next pull-up through loadMore requests page 2.
                        ++pageNo;
                    } else {
                        listView.showNoMoreData();
                    }
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception exception) {
                // This is the only place the pull indicator is ended; onSuccess never calls it.
                listView.onRefreshComplete();
            }

            @Override
            public void onError(QDResponseError error, String errorMsg) {
                // pageNo is not changed on error, so the next pull-up asks for the same page
                // again.
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void reloadData() {
        pageNo = 1;
        listView.prepareRefresh();
        requestData();
    }

    /**
     * pageNo was already advanced by the last onSuccess, so this simply fetches the following
     * page.
     */
    private void loadMore() {
        requestData();
    }

    @Override
    protected void setListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                reloadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The cast holds because requestData fills the adapter only with WalletPayBean
                // rows in this fragment.
                WalletPayBean walletPayBean = (WalletPayBean) parent.getItemAtPosition(position);
                PageNavigator.openWalletOrderDetail(context,walletPayBean);
            }
        });

    }

    @Override
    protected void getData() {
        // updateView must run first so the fresh adapter and empty view are attached when the page
        // 1 response from reloadData arrives.
        updateView();
        reloadData();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.refresh_listview;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        context = getActivity();
        refundDetailModel = new WalletRefundListModel();
    }

    @Override
    protected void initView() {
        listView = (RefreshableListView) findViewById(R.id.list);
    }

    @Override
    protected void updateView() {
        // A new adapter on each call drops any rows shown before.
        adapter = new WalletPayIncomeAdapter(context);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        View errorView = EmptyViewHelper.createEmptyViewWithImageAndTitle(context, R.drawable.blank_order, "还没有退款记录~");
        listView.setEmptyView(errorView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same pageName.
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }
}
