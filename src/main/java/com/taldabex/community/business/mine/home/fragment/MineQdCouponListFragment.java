/*
 * Lists the user's coupons in a pull-to-refresh ListView. It pages through CouponRequest with 10
 * items per page, filtering by the status taken from the "couponType" argument. refreshCoupons
 * restarts at page 1 with a new list before requesting, and CouponCallback receives this fragment
 * to handle the reply. setupListView attaches the adapter over the coupons list and the empty
 * view.
 */
package com.taldabex.community.business.mine.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.biz.mine.net.request.coupon.CouponRequest;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.business.mine.home.adapter.CouponAdapter;
import com.taldabex.community.business.mine.home.bean.MineQdCouponBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

public class MineQdCouponListFragment extends QDBaseFragment {


    RefreshableListView listView;
    List<MineQdCouponBean> coupons;
    /**
     * Set once on the request in onQdCreated; it is not resent with each page.
     */
    Integer pageSize = 10;
    /**
     * Null until refreshCoupons sets it to 1. loadMoreCoupons sends whatever value it holds at
     * that moment.
     */
    Integer pageNo;
    private Integer couponType;
    Integer statusFilter = null;
    CouponAdapter couponAdapter;
    private Activity mContext;

    private CouponRequest couponRequest;

    @Override
    protected void getData() {
        Bundle bundle = getArguments();
        // Defaults to 2 when the argument is missing. requestCoupons sends it as the request's
        // status.
        couponType = bundle.getInt("couponType", 2);
        refreshCoupons();
    }


    private void requestCoupons() {
        couponRequest.setStatus(couponType);
        couponRequest.setPageNo(pageNo);
        couponRequest.request(new CouponCallback(this));

    }

    /**
     * Resets the page to 1 and starts a new coupons list before the first request.
     */
    void refreshCoupons() {
        pageNo = 1;
        coupons = new ArrayList<>();
        requestCoupons();
    }

    void loadMoreCoupons() {
        requestCoupons();
    }


    /**
     * Mode.BOTH enables both pull-down refresh and pull-up loading. The empty view appears when
     * the adapter has no rows.
     */
    void setupListView() {
        couponAdapter = new CouponAdapter(mContext, coupons);
        listView.setAdapter(couponAdapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        View emptyView = EmptyViewHelper.create(mContext, R.drawable.blank_qdingticket, "还没有千丁券哦，去添加吧~");
        listView.setEmptyView(emptyView);

    }


    @Override
    protected void initView() {
        listView = (RefreshableListView) findViewById(R.id.qd_coupon_list);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Kept as an Activity for building the adapter and the empty view. couponRequest must
        // exist before getData runs.
        mContext = getActivity();
        couponRequest = new CouponRequest();
        couponRequest.setPageSize(pageSize);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }



    /**
     * Public way for the host to reload from page 1.
     */
    public void refresh() {
        refreshCoupons();
    }

    @Override
    protected void setListener() {
        listView.setOnRefreshListener(new CouponRefreshListener(this));
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_fragment_qd_coupon_list;
    }
}
