/*
 * Shows a room's monthly bills as a paged list inside a pull-to-refresh scroll view, with a reload
 * button on the empty view. getData takes the room id from the fragment arguments and requests
 * page 1 through BillMonthListPresenter, and reloadBills does the same for another room. The
 * presenter answers through the view callbacks: refreshBillMonthList replaces the adapter data,
 * appendBillMonthList adds to it, setNoMoreData advances the page and finishLoadMore stops
 * pull-up. billList keeps every bean received since the last reset so that showEmpty can tell
 * whether anything is on screen.
 */
package com.taldabex.community.manager.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.activity.ManagerPropertyBillHomeActivity;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthListBean;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.manager.adapter.BillMonthListAdapter;
import com.taldabex.community.manager.presenter.BillMonthListPresenter;
import com.taldabex.community.manager.presenter.BillMonthListView;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.uicomp.widget.noscrollview.OnMeasureListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：房产账单Fragment
 */

public class HouseBillFragment extends QDBaseFragment implements BillMonthListView {

    private OnMeasureListView billListView;
    private RefreshableScrollView refreshScrollView;
    private LinearLayout rootView;
    private View emptyView;

    /**
     * Starts at 1 and is reset to 1 by getFirstPageData and reloadBills. Only setNoMoreData
     * advances it, so a pull-up that never reaches it asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Page size sent with every request: page 1 covers the first 10 bills, page 2 the next 10.
     */
    private int pageSize = 10;
    /**
     * Room sent with every request; pull-down and the empty-view button reuse whatever room was
     * set last.
     */
    private String roomId = "";
    private BillMonthListAdapter adapter;
    private BillMonthListPresenter presenter;

    private Dialog dialog;
    /**
     * Holds only what has arrived since the last reset, and is read only by showEmpty.
     */
    private List<ManagerPropertyBillMonthListBean> billList = new ArrayList<>();

    /**
     * Lets the host switch rooms without recreating the fragment. The presenter is used without a
     * null check, so this must not run before onQdCreated.
     */
    public void reloadBills(String roomId) {
        pageIndex = 1;
        billList.clear();
        this.roomId = roomId;
        if (null != adapter) {
            // Marks the chosen room in the adapter before its bills arrive.
            adapter.setSelectedName(roomId);
        }
        presenter.loadMonthList(roomId, pageIndex, pageSize);
    }


    @Override
    protected int getQdContentView() {
        return R.layout.manager_fragment_house_bill;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = getActivity();
        presenter = new BillMonthListPresenter((FragmentActivity) mContext, this);
        adapter = new BillMonthListAdapter(mContext);
    }

    @Override
    protected void getData() {
        // Assumes arguments were set with ROOM_ID; missing arguments would fail here before any
        // request.
        roomId = getArguments().getString(ManagerPropertyBillHomeActivity.ROOM_ID);
        if (null != adapter) {
            adapter.setSelectedName(roomId);
        }
        getFirstPageData();
    }

    @Override
    protected void initView() {
        refreshScrollView = (RefreshableScrollView) findViewById(R.id.scroll_view);
        // BOTH turns on pull-down and pull-up, which setListener routes to the first-page and
        // next-page loads.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        billListView = (OnMeasureListView) findViewById(R.id.house_bill_list_view);
        rootView = (LinearLayout) findViewById(R.id.root_view);
        // The reload button starts again from page 1 for the current room.
        emptyView = EmptyViewHelper.createEmptyViewWithButton(mContext,
                R.drawable.blank_default,
                "暂无内容",
                "重新加载",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getFirstPageData();
                    }
                });
        addCommonEmptyView(rootView, emptyView);
    }

    @Override
    protected void setListener() {
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getMorePageData();
            }
        });
    }


    @Override
    protected void getFirstPageData() {
        pageIndex = 1;
        // Clearing first means showEmpty judges only the new response, not bills from before the
        // refresh.
        billList.clear();
        presenter.loadMonthList(roomId, pageIndex, pageSize);
    }

    @Override
    protected void getMorePageData() {
        // Sends the current pageIndex unchanged; moving to the next page depends on
        // setNoMoreData having run after the previous page arrived.
        presenter.loadMonthList(roomId, pageIndex, pageSize);
    }


    @Override
    public void showTost(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideLoading() {
        // Stops the pull indicator for either direction before the base class hides its own
        // loading UI.
        refreshScrollView.onRefreshComplete();
        super.hideLoading();
    }

    /**
     * The presenter calls this on the last page.
     */
    @Override
    public void finishLoadMore() {
        refreshScrollView.setNoMore();
    }

    /**
     * The presenter calls this once for each page that brought bills, so the next pull-up asks
     * for the page after it.
     */
    @Override
    public void setNoMoreData() {
        pageIndex++;
    }

    @Override
    public void refreshBillMonthList(List<ManagerPropertyBillMonthListBean> list) {
        // setList replaces the adapter contents with this page only, which matches billList
        // because both were reset before page 1.
        billList.addAll(list);
        adapter.setList(list);
        billListView.setAdapter(adapter);
    }

    @Override
    public void appendBillMonthList(List<ManagerPropertyBillMonthListBean> list) {
        billList.addAll(list);
        // Earlier pages stay in the adapter, and the new page goes after them.
        adapter.addMoreData(list);
        billListView.setAdapter(adapter);
    }

    @Override
    public void showEmpty() {
        // With earlier pages already shown, an empty later page leaves the list visible instead of
        // the empty view.
        if (billList.size() <= 0) {
            showEmptyView();
        }
    }

    @Override
    public void finishRefresh() {
        // Hides the empty view that showEmpty may have shown after an earlier empty result.
        hideEmptyView();
    }

}
