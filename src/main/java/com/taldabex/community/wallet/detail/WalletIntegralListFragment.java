/*
 * Lists the member's points records in a paged, pull-to-refresh view, with rows drawn by a
 * type-less adapter over the fragment's items list. onQdCreated makes the service, initView finds
 * the list, and setListener wires pull-down to refreshData and pull-up to loadMoreData. getData
 * builds items and the adapter before loading page one. Responses append rows, notify the adapter
 * and move pageNo forward while PageUtil reports more pages; failures show the callback's message
 * in a toast.
 */
package com.taldabex.community.wallet.detail;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.mine.wallet.adapter.WalletIntengraNoTypeAdapter;
import com.taldabex.community.business.mine.wallet.bean.WalletIntengraDetailBean;
import com.taldabex.community.business.mine.wallet.model.integral.WalletIntegralListService;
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
 * 积分明细
 *
 */
public class WalletIntegralListFragment extends QDBaseFragment {
    private Context context;
    RefreshableListView listView;
    private WalletIntengraNoTypeAdapter adapter;
    private final String pageTag = "WalletIntegralListFragment";

    /**
     * Accumulates rows from page 1 onward; it is emptied only by refreshData and replaced only by
     * updateView.
     */
    private List<WalletIntengraDetailBean> items;


    //-----请求参数--------
    private Integer pageNo;
    private Integer pageSize = 10;

    //-----服务器返回----------
    private Integer total;
    private WalletIntegralListService service;

    /**
     * The member id is read from UserCache on every call, so each request uses the id cached at
     * that moment.
     */
    private void requestData() {
        String memberId = UserCache.getMemberIdString();
        service.setMemberId(memberId);
        service.setPageSize(pageSize);
        service.setPageNo(pageNo);

        service.request(new QDHttpParserCallback<List<WalletIntengraDetailBean>>() {

            @Override
            public void onSuccess(QDResponse<List<WalletIntengraDetailBean>> response) {
                if (response.isSuccess()) {
                    List<WalletIntengraDetailBean> list = response.getData();
                    if (list != null) {
                        // Rows from a later page are appended after earlier ones; the list is only
                        // emptied in refreshData.
                        items.addAll(list);
                    }
                    total = response.getTotal();
                    // Notified even when the list was null, since total and paging still update.
                    adapter.notifyDataSetChanged();
                    // pageNo moves forward only here, after a success. For example, pageNo 1 with
                    // more pages reported becomes 2 for the next pull-up. With no more pages, the
                    // list shows its no-more-data state and pageNo stays.
                    if (PageUtil.hasMorePage(pageNo, pageSize, total)) {
                        pageNo++;
                    } else {
                        listView.showNoMoreData();
                    }
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                // Shows the message passed to the callback; pageNo and items are left as they
                // were.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                // Ends the pull indicator after either outcome.
                listView.onRefreshComplete();
            }
        });
    }

    private void refreshData() {
        pageNo = 1;
        listView.prepareRefresh();
        // Existing rows are removed before the request, and the adapter is told at once.
        items.clear();
        adapter.notifyDataSetChanged();
        requestData();
    }

    private void loadMoreData() {
        requestData();
    }

    @Override
    protected void getData() {
        updateView();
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
        service = new WalletIntegralListService();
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
    protected void updateView() {
        // A fresh list and adapter are made per call; getData calls this before refreshData.
        items = new ArrayList<>();
        adapter = new WalletIntengraNoTypeAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setMode(RefreshableListView.Mode.BOTH);

    }

    @Override
    protected int getQdContentView() {
        return R.layout.refresh_listview;
    }
}
