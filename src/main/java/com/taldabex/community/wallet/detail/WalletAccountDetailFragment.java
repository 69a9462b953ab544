/*
 * Shows the member's balance records as a paged, pull-to-refresh list. onQdCreated builds the
 * service and initView finds the list. getData then calls updateView to attach a fresh adapter and
 * empty view, and refreshData to load page one. Each load copies the member id and the paging
 * fields into the shared service and sends the request; the callback fills the adapter and
 * advances pageNo only when another page is reported. Pull-down restarts at page one, while
 * pull-up asks for the current pageNo.
 */
package com.taldabex.community.wallet.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.mine.wallet.adapter.WalletAccountDetailAdapter;
import com.taldabex.community.business.mine.wallet.bean.WalletAccountBean;
import com.taldabex.community.wallet.model.WalletAccountService;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.EmptyViewHelper;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.PageUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 余额明细
 *
 */
public class WalletAccountDetailFragment extends QDBaseFragment {

    /**
     * Filled by setList for page one and by addMoreData for later pages; a new instance replaces
     * it on each updateView call.
     */
    private WalletAccountDetailAdapter adapter;
    private Context context;
    private RefreshableListView listView;
    /**
     * The same string goes to onPageStart in onResume and to onPageEnd in onPause, so both calls
     * name one page.
     */
    private final String pageTag = "WalletAccountDetailFragment";

    //-----请求参数--------
    private Integer pageNo;
    /**
     * Rows asked for per request; it is also passed to PageUtil.hasMorePage together with pageNo
     * and total to decide paging.
     */
    private Integer pageSize = 10;

    //-----服务器返回----------
    private Integer total;

    private WalletAccountService service;

    /**
     * The service object is reused across requests, so every field is set again before each call;
     * pageNo is whatever refreshData reset or the last success advanced.
     */
    private void requestData() {
        String memberId = UserCache.getMemberIdString();
        service.setMemberId(memberId);
        service.setPageNo(pageNo);
        service.setPageSize(pageSize);
        service.request(new QDHttpParserCallback<List<WalletAccountBean>>() {
            @Override
            public void onSuccess(QDResponse<List<WalletAccountBean>> response) {
                if(response.isSuccess()){
                    List<WalletAccountBean> list = response.getData();
                    // A null list leaves the rows as they were, but total and paging below still
                    // update.
                    if(list != null){
                        // pageNo still holds the page that was requested, since it only moves
                        // after this point, so page one replaces the rows and any later page
                        // appends.
                        if(pageNo ==1){
                            adapter.setList(list);
                        }else{
                            adapter.addMoreData(list);
                        }
                    }
                    total = response.getTotal();
                    // Example: page 1 succeeds and more pages are reported, so pageNo becomes 2
                    // and the next pull-up asks for page 2. With no more pages, pageNo stays and
                    // the list shows its end-of-data state. Because pageNo advances only here, a
                    // failed load repeats the same page on the next pull-up.
                    if(PageUtil.hasMorePage(pageNo,pageSize,total)){
                        pageNo ++;
                    }else {
                        listView.showNoMoreData();
                    }
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {

            }

            @Override
            public void onAfter(QDResponse qdResponse, Exception e) {
                // Runs for success and failure alike; the check skips the call when no refresh is
                // showing.
                if(listView.isRefreshing()){
                    listView.onRefreshComplete();
                }
            }
        });
    }

    private void refreshData() {
        // Reset before the request so the success handler sees 1 and replaces the rows instead of
        // appending.
        pageNo = 1;
        listView.prepareRefresh();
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
        service = new WalletAccountService();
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
        adapter = new WalletAccountDetailAdapter(context);
        listView.setAdapter(adapter);
        // BOTH enables pull-down, which runs refreshData, and pull-up, which runs loadMoreData, as
        // wired in setListener.
        listView.setMode(RefreshableListView.Mode.BOTH);
        View emptyView = EmptyViewHelper.createEmptyViewWithImageAndTitle(context, R.drawable.blank_order, "钱包君饿扁了~");
        listView.setEmptyView(emptyView);

    }

    @Override
    protected int getQdContentView() {
        return R.layout.refresh_listview;
    }
}
