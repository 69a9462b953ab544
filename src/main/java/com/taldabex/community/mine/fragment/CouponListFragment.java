/*
 * Shows a paged, pull-to-refresh list of coupons filtered by a status number taken from the
 * fragment arguments. getData reads that status and calls reloadCoupons, which resets the page and
 * swaps in a fresh list before loadCoupons sends the request. Pulling down reloads from page one,
 * and pulling up asks for the page that the last successful response moved pageNo to. Each
 * response is kept only if the list it was requested for is still the current one, so a reload in
 * flight discards older page results.
 */
package com.taldabex.community.mine.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineQdCouponBean;
import com.taldabex.community.mine.adapter.QdCouponListAdapter;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.mine.request.coupon.CouponListRequest;
import com.taldabex.community.utils.EmptyViewHelper;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.PageUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

public class CouponListFragment extends QDBaseFragment {


    private Activity activity;
    /**
     * Sent as the request status on every load; getData fills it from the "couponType" argument,
     * defaulting to 2.
     */
    private Integer couponType;

    private RefreshableListView listView;
    private QdCouponListAdapter couponAdapter;
    private List<MineQdCouponBean> coupons;

    /**
     * Next page to request: reset to 1 by reloadCoupons and advanced only after a successful page
     * when more remain.
     */
    private Integer pageNo;
    private Integer pageSize = 10;
    private Integer total = null;

    private CouponListRequest couponRequest;

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        activity = getActivity();
        // One request object is reused for every page, so loadCoupons must not run before this has
        // created it.
        couponRequest = new CouponListRequest();
        couponRequest.setPageSize(pageSize);

    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_fragment_qd_coupon_list;
    }

    @Override
    protected void initView() {
        listView = (RefreshableListView) findViewById(R.id.qd_coupon_list);
    }

    @Override
    protected void getData() {
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle.
        couponType = getArguments().getInt("couponType", 2);

        reloadCoupons();
    }


    private void loadCoupons(){
        couponRequest.setStatus(couponType);
        couponRequest.setPageNo(pageNo);
        // Captures which list this request belongs to, by reference, so onSuccess can tell if a
        // reload replaced it meanwhile.
        final List<MineQdCouponBean> requestedList = coupons;

        couponRequest.request(new QDHttpParserCallback<List<MineQdCouponBean>>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                listView.setRefreshing();
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                listView.onRefreshComplete();
            }

            @Override
            public void onSuccess(QDResponse<List<MineQdCouponBean>> response) {
                // For example, if page 2 is still in flight when the user pulls down,
                // reloadCoupons installs a new list, the old response sees requestedList !=
                // coupons, and its rows are dropped instead of mixed into page 1.
                if (response.isSuccess() && requestedList == coupons) {
                    coupons.addAll(response.getData());

                    // Page 1 always lands in a newly created list, so a new adapter is built
                    // around it; later pages only notify the adapter already holding this list.
                    if (pageNo == 1) {
                        setupList();
                    } else {
                        couponAdapter.notifyDataSetChanged();
                    }

                    total = response.getTotal();
                    // last page reached: stop loading more, otherwise advance to the next page
                    if (!PageUtil.hasNextPage(pageNo, pageSize, total))
                        listView.showNoMore();
                    else pageNo++;
                }

            }
        });
    }


    private void reloadCoupons(){
        // Must be reset before loadCoupons reads it, so page 1 is requested.
        pageNo = 1;
        coupons = new ArrayList<>();
        loadCoupons();
    }


    /**
     * Uses the pageNo left by the last success; if that load failed, the same page is requested
     * again.
     */
    private void loadMoreCoupons(){
        loadCoupons();
    }



    public void refresh(){
        reloadCoupons();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void setupList(){
        couponAdapter = new QdCouponListAdapter(activity, coupons);
        listView.setAdapter(couponAdapter);

        // BOTH turns on pull-down reload and pull-up load-more, and is set only once the first
        // page has arrived.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        View emptyView;

        emptyView = EmptyViewHelper.createEmptyViewWithImageAndTitle(activity, R.drawable.blank_qdingticket,
                "还没有星禾券哦，去添加吧~");
        listView.setEmptyView(emptyView);
    }

    @Override
    protected void setListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reloadCoupons();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreCoupons();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }




}
