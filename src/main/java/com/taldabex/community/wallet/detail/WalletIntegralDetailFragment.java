/*
 * Shows the member's points records as a paged, pull-to-refresh list backed by the fragment's own
 * items list. getData first runs updateView, which creates items and the adapter over it, and only
 * then refreshData, which needs items to exist. Each request copies the member id and paging
 * fields into the one service. A success appends the returned rows to items, notifies the adapter,
 * and advances pageNo when PageUtil reports another page. Pull-down resets to page one, and
 * pull-up loads the current pageNo.
 */
package com.taldabex.community.wallet.detail;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.mine.wallet.adapter.WalletIntengraDetailAdapter;
import com.taldabex.community.business.mine.wallet.bean.WalletIntengraDetailBean;
import com.taldabex.community.business.mine.wallet.model.integral.WalletIntegralDetailService;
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
public class WalletIntegralDetailFragment extends QDBaseFragment {
    private Context context;
    private RefreshableListView listView;
    private WalletIntengraDetailAdapter adapter;
    private final String pageTag = "WalletIntegralDetailFragment";

    /**
     * Holds every loaded row across pages: refreshData empties it and each successful load
     * appends, so the rows are pages 1 through the last loaded page in order.
     */
    private List<WalletIntengraDetailBean> items;


    //-----请求参数--------
    private Integer pageNo;
    private Integer pageSize = 10;

    //-----服务器返回----------
    private Integer total;
    /**
     * Created once in onQdCreated and reused; requestData overwrites its member id, page size and
     * page number each time.
     */
    private WalletIntegralDetailService service;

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
                        // Rows are always appended here; a refresh starts from an empty list only
                        // because refreshData clears items before requesting.
                        items.addAll(list);
                    }

                    total = response.getTotal();
                    // The adapter is told of the change after every successful response, including
                    // one whose list is null.
                    adapter.notifyDataSetChanged();

                    // pageNo advances only after a successful response with more pages, so a
                    // failed load repeats the same page on the next pull-up. For example, page 1
                    // loads, more remain, and pageNo becomes 2.
                    if (PageUtil.hasMorePage(pageNo, pageSize, total)) {
                        pageNo++;
                    } else {
                        listView.showNoMoreData();
                    }


                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {

            }

            @Override
            public void onAfter(QDResponse qdResponse, Exception e) {
                // Runs after success or error, ending the pull indicator in both cases.
                listView.onRefreshComplete();
            }
        });
    }

    private void refreshData() {
        // Reset so the request below asks for the first page.
        pageNo = 1;
        listView.prepareRefresh();
        // Cleared before the request is sent, so old rows are gone even if it fails. The adapter
        // is notified of the clear right away.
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
        service = new WalletIntegralDetailService();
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
        // A new items list and adapter are made on each call, dropping anything loaded before;
        // refreshData must come after this, since it clears and fills items.
        items = new ArrayList<>();
        adapter = new WalletIntengraDetailAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setMode(RefreshableListView.Mode.BOTH);

    }

    @Override
    protected int getQdContentView() {
        return R.layout.refresh_listview;
    }
}
