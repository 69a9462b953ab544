/*
 * Shows a paged, pull-to-refresh list of property bill orders for one room. getData reads the room
 * id from the arguments; pulling down or calling reloadBills restarts at page 1, while pulling up
 * requests the current pageNo. BillOrderListPresenter calls back with a first page or an appended
 * page, calls finishRefresh to advance the page and finishLoadMore to stop paging, and calls
 * showEmpty to clear the list and offer a retry. Cancel taps go to the hosting activity when it
 * implements PropertyOrderView.
 */
package com.taldabex.community.manager.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.activity.ManagerPropertyBillHomeActivity;
import com.taldabex.community.business.manager.bean.ManagerPropertyHistoryBillOrderBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.business.manager.adapter.ManagerBillOrderListAdapter;
import com.taldabex.community.manager.presenter.BillHistoryView;
import com.taldabex.community.manager.presenter.BillOrderListPresenter;
import com.taldabex.community.manager.presenter.PropertyOrderView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

public class ManagerPropertyBillFragment extends QDBaseFragment implements BillHistoryView {

    private ManagerBillOrderListAdapter billAdapter;
    private ManagerBillOrderListAdapter.BottomClickListener billItemListener;
    private RefreshableListView listView;

    /**
     * Next page to request: getFirstPageData and reloadBills reset it to 1, and only finishRefresh
     * advances it. For example, loading page 1 and then finishRefresh makes the next pull-up
     * request page 2.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private Dialog loadingDialog;
    private BillOrderListPresenter billPresenter;
    private String roomId = "";

    private String projectName;
    private String roomCode;
    private boolean isOwner;

    /**
     * Accumulates every page received since the last first-page load or empty state.
     */
    private List<ManagerPropertyHistoryBillOrderBean> bills = new ArrayList<>();


    /**
     * 切换房号更新数据
     */
    public void reloadBills(String roomId) {
        // Resets paging and stores the room so that later pull-ups keep requesting the same room.
        this.pageNo = 1;
        this.roomId = roomId;
        billPresenter.loadOrderList(roomId, pageNo, pageSize);
    }


    /**
     * The presenter calls this when more pages follow.
     */
    @Override
    public void finishRefresh() {
        pageNo++;
    }

    /**
     * The presenter calls this on the last page.
     */
    @Override
    public void finishLoadMore() {
        listView.setNoMore();
    }

    @Override
    public void refreshHistoryList(List<ManagerPropertyHistoryBillOrderBean> list) {
        // Appends the page to bills but gives the adapter only this page as its content.
        bills.addAll(list);
        billAdapter.setList(list);

    }


    @Override
    protected void getData() {
        // The arguments must be present and carry ROOM_ID under the activity's key.
        this.roomId = getArguments().getString(ManagerPropertyBillHomeActivity.ROOM_ID);
        getFirstPageData();
    }

    @Override
    protected void getFirstPageData() {
        pageNo = 1;
        bills.clear();
        billPresenter.loadOrderList(roomId, pageNo, pageSize);
    }

    @Override
    protected void getMorePageData() {
        billPresenter.loadOrderList(roomId, pageNo, pageSize);
    }

    @Override
    public void appendHistoryList(List<ManagerPropertyHistoryBillOrderBean> list) {
        bills.addAll(list);
        billAdapter.addMoreData(list);
    }

    @Override
    public void hideLoading() {
        // Stops the pull-to-refresh indicator before the base class hides its loading state.
        listView.onRefreshComplete();
        super.hideLoading();
    }

    @Override
    protected void initView() {
        listView = (RefreshableListView) findViewById(R.id.refreshable_listView);
        // BOTH enables pull-down for the first page and pull-up for the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = getActivity();
        // The presenter is created here, before setListener and getData use it.
        billPresenter = new BillOrderListPresenter(getActivity(), this);
    }

    @Override
    protected void setListener() {
        billItemListener = new ManagerBillOrderListAdapter.BottomClickListener() {
            @Override
            public void onCancelClick(int position, String id) {
                // Does nothing while the activity is finishing or when it does not implement
                // PropertyOrderView.
                if (getActivity().isFinishing() || !(getActivity() instanceof PropertyOrderView)) {
                    return;
                }
                ((PropertyOrderView) getActivity()).cancelOrder(id);
            }

            @Override
            public void onItemClick(int position, String id) {
                PageNavigator.openContributeDetail(mContext, id, roomId);
            }
        };


        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMorePageData();
            }
        });

        // The adapter is built after billItemListener exists so that it receives the listener.
        billAdapter = new ManagerBillOrderListAdapter(mContext, billItemListener);
        listView.setAdapter(billAdapter);
    }


    @Override
    public void showEmpty() {
        // Clears the accumulated bills and shows an empty view whose button reloads the first
        // page.
        bills.clear();
        billAdapter.setList(bills);
        listView.setEmptyView(EmptyViewHelper.createEmptyViewWithButton(mContext,
                R.drawable.blank_default, "暂无内容", "重新加载",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getFirstPageData();
                    }
                }));
    }

    @Override
    public void showTost(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showHistoryOrder(String orders, String title, boolean showOrderView) {
        // Stores the three values in projectName, roomCode and isOwner, in that order.
        projectName = orders;
        roomCode = title;
        isOwner = showOrderView;
    }


    @Override
    protected int getQdContentView() {
        return R.layout.manager_fragment_history_bill;
    }
}
