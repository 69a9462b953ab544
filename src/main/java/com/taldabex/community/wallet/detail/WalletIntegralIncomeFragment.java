/*
 * Shows the member's points income records as a paged, pull-to-refresh list. getData calls
 * initAdapter to build the items list and adapter, then refreshData to clear them and load page
 * one. Pull-up calls requestData again with the advanced pageNo. Each successful response appends
 * its rows to items, notifies the adapter, and either advances pageNo or marks the list as having
 * no more data. Errors appear as a short toast with the message passed to the callback.
 */
package com.taldabex.community.wallet.detail;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.mine.wallet.adapter.WalletIntengraSimpleAdapter;
import com.taldabex.community.business.mine.wallet.bean.WalletIntengraDetailBean;
import com.taldabex.community.business.mine.wallet.model.integral.WalletIntegralIncomeService;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.PageUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分收入明细
 *
 */
public class WalletIntegralIncomeFragment extends QDBaseFragment {
    private Context context;
    RefreshableListView listView;
    private WalletIntengraSimpleAdapter adapter;
    /**
     * Page name given to both analytics calls, in onResume and in onPause.
     */
    private final String pageTag = "WalletIntegralIncomFragment";

    /**
     * Loaded rows from all pages, in request order; handed to the adapter when it is built.
     */
    private List<WalletIntengraDetailBean> items;


    //-----请求参数--------
    private Integer pageNo;
    private Integer pageSize = 10;

    //-----服务器返回----------
    private Integer total;
    private WalletIntegralIncomeService service;

    /**
     * The single service instance is reconfigured on every call, so memberId and pageNo are read
     * at request time.
     */
    private void requestData() {
        String memberId = UserCache.getMemberIdString();
        service.setMemberId(memberId);
        service.setPageNo(pageNo);
        service.setPageSize(pageSize);

        service.request(new QDHttpParserCallback<List<WalletIntengraDetailBean>>() {
            @Override
            public void onSuccess(QDResponse<List<WalletIntengraDetailBean>> response) {
                if (response.isSuccess()) {
                    List<WalletIntengraDetailBean> list = response.getData();
                    if (list != null) {
                        // Always appends; a refresh starts clean only because refreshData clears
                        // items before requesting.
                        items.addAll(list);
                    }
                    total = response.getTotal();
                    adapter.notifyDataSetChanged();
                    // Example: page 1 returns and more pages are reported, so pageNo becomes 2 and
                    // the next pull-up fetches page 2. On a failed request pageNo is unchanged, so
                    // the same page is fetched again.
                    if (PageUtil.hasMorePage(pageNo, pageSize, total)) {
                        pageNo++;
                    } else {
                        listView.showNoMoreData();
                    }
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                // Uses the context taken from getActivity in onQdCreated.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                // Called after success and error alike, so the pull indicator always ends.
                listView.onRefreshComplete();
            }
        });
    }

    private void refreshData() {
        pageNo = 1;
        listView.prepareRefresh();
        // Clearing before the request empties the list on screen at once, even if the load then
        // fails.
        items.clear();
        adapter.notifyDataSetChanged();
        requestData();
    }

    private void loadMoreData() {
        requestData();
    }

    private void initAdapter() {
        // Must run before refreshData, which clears items and appends to it.
        items = new ArrayList<>();
        adapter = new WalletIntengraSimpleAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setMode(RefreshableListView.Mode.BOTH);
    }

    @Override
    protected void getData() {
        initAdapter();
        refreshData();
    }

    @Override
    protected void initView() {
        listView = (RefreshableListView) findViewById(R.id.list);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageTag);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        context = getActivity();
        service = new WalletIntegralIncomeService();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageTag);
    }

    @Override
    protected void setListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }
        });
    }

    @Override
    protected int getQdContentView() {
        return R.layout.refresh_listview;
    }
}
