/*
 * Shows the member's payment records as a paged, pull-to-refresh list whose rows open an order
 * detail page when tapped. getData sets up the adapter and empty view, then refreshData loads page
 * one, and pull-up repeats requestData with the advanced pageNo. A successful response replaces
 * the adapter's rows for page one and appends them for later pages, then advances pageNo while
 * PageUtil reports more pages. Errors toast the callback's message, and the pull indicator is
 * ended after every request.
 */
package com.taldabex.community.wallet.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.mine.wallet.adapter.WalletPayAdapter;
import com.taldabex.community.business.mine.wallet.bean.WalletPayBean;
import com.taldabex.community.wallet.model.WalletPayService;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.EmptyViewHelper;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.PageUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class WalletPayDetailFragment extends QDBaseFragment {
    /**
     * Holds the rows itself, through setList for the first page and addMoreData for later ones.
     */
    private WalletPayAdapter adapter;
    private Context context;
    private RefreshableListView listView;
    private final String pageTag = "WalletPayDetailFragment";
    //-----请求参数--------
    private Integer pageNo;
    private Integer pageSize = 10;

    //-----服务器返回----------
    private Integer total;
    /**
     * A single instance, made in onQdCreated, whose member id and paging fields are set again
     * before each request.
     */
    private WalletPayService service;


    private void requestData() {
        String memberId = UserCache.getMemberIdString();
        service.setMemberId(memberId);
        service.setPageNo(pageNo);
        service.setPageSize(pageSize);

        service.request(new QDHttpParserCallback<List<WalletPayBean>>() {


            @Override
            public void onSuccess(QDResponse<List<WalletPayBean>> response) {
                if (response.isSuccess()) {
                    List<WalletPayBean> list = response.getData();
                    // A null list ends the pull at once and returns, so total and pageNo stay as
                    // they were and the rows on screen are kept; onAfter then ends the pull again.
                    if (list == null) {
                        listView.onRefreshComplete();
                        return;
                    }
                    // pageNo still equals the requested page here, because it only advances below.
                    if (pageNo == 1) {
                        adapter.setList(list);
                    } else {
                        adapter.addMoreData(list);
                    }
                    total = response.getTotal();
                    // Example: page 1 returns with more pages reported, so pageNo becomes 2 and
                    // the next pull-up asks for page 2. When none remain, the list shows the
                    // no-more-data state and pageNo stays. A failure leaves pageNo alone, so the
                    // same page is retried.
                    if (PageUtil.hasMorePage(pageNo, pageSize, total)) {
                        pageNo++;
                    } else {
                        listView.showNoMoreData();
                    }
                }

            }

            @Override
            public void onError(QDResponseError error, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                listView.onRefreshComplete();
            }
        });

    }

    private void refreshData() {
        // Set to 1 so the response replaces the rows instead of appending.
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
        service = new WalletPayService();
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

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row through the list view that reported the click, so that view
                // resolves the position instead of the adapter being indexed directly; the cast
                // requires every row to be a WalletPayBean.
                WalletPayBean bean = (WalletPayBean) parent.getItemAtPosition(position);
                PageNavigator.openWalletOrderDetail(context, bean);
            }
        });
    }

    @Override
    protected void updateView() {
        adapter = new WalletPayAdapter(context);
        listView.setAdapter(adapter);
        listView.setMode(RefreshableListView.Mode.BOTH);
        // The list shows this view whenever the adapter has no rows, for example after a first
        // load that returns nothing.
        View emptyView = EmptyViewHelper.createEmptyViewWithImageAndTitle(context, R.drawable.blank_order, "还没有支付记录~");
        listView.setEmptyView(emptyView);
    }


    @Override
    protected int getQdContentView() {

        return R.layout.refresh_listview;
    }

}
