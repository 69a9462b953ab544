/*
 * Lists a member's shop orders page by page for one business type and status filter, using pull
 * down to reload and pull up for more. Each page response carries an order parameter string that
 * is sent in a second request, whose status, text, image and button data are merged into the
 * loaded orders by order code. refreshOrder refetches single orders and writes them back by index,
 * and removeOrder drops one; both work on the same orders list the paging callbacks fill.
 * Callbacks check that the list or entry they started with is still in place before writing, so a
 * reload discards results of older requests.
 */
package com.taldabex.community.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.activity.MineShopOrderInfoActivity;
import com.taldabex.community.business.mine.home.bean.MineShopOrderListBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderListDataBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderListStatusBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderTypeBean;
import com.taldabex.community.mine.adapter.MineShopOrderListAdapter;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.mine.request.shoporder.ShopOrderListModel;
import com.taldabex.community.mine.request.shoporder.ShopOrderPageModel;
import com.taldabex.community.mine.request.shoporder.ShopOrderStatusListModel;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.utils.EmptyViewHelper;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.PageUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderListFragment extends QDBaseFragment implements View.OnClickListener {
    /**
     * Status filter from the "orderType" argument, default 0; value 0 together with the all-orders
     * business type selects the empty view that has a button.
     */
    private Integer orderType;
    private MineShopOrderTypeBean orderTypeBean;
    private Integer pageNo;
    private Integer pageSize = 10;
    private Integer total = null;
    private MineShopOrderListAdapter orderAdapter;
    private RefreshableListView listView;
    private List<MineShopOrderListBean> orders;
    /**
     * Cast in onQdCreated, so the hosting activity must be a MineShopOrderInfoActivity or the cast
     * throws.
     */
    private MineShopOrderInfoActivity activity;
    /**
     * Handed to the adapter when updateView builds it; a listener set later reaches the list only
     * when updateView next runs.
     */
    private MineShopOrderListAdapter.OnOrderButtonClickListener itemListener;
    private ShopOrderStatusListModel orderParamRequest;
    private ShopOrderPageModel orderListRequest;
    private ShopOrderListModel orderDetailRequest;
    private EmptyActionListener emptyActionListener;


    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        activity = (MineShopOrderInfoActivity) getActivity();

        orderParamRequest = new ShopOrderStatusListModel();
        // The page request is built with pageSize here, which relies on the field initializer
        // having set it to 10 first.
        orderListRequest = new ShopOrderPageModel(pageSize);

        orderDetailRequest = new ShopOrderListModel();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_fragment_shop_order;
    }

    @Override
    protected void initView() {
        listView = (RefreshableListView) findViewById(R.id.order_list);
    }

    @Override
    protected void getData() {
        Bundle args = getArguments();

        orderType = args.getInt("orderType", 0);
        // loadOrders calls getBusinessType on this without a null check, so the argument must be
        // present.
        orderTypeBean = (MineShopOrderTypeBean) args.getSerializable("orderBusinessType");

        reloadOrders();
    }

    private void loadOrders() {
        // Reference to the list this request fills; onSuccess compares it with the current list to
        // detect a reload in between.
        final List<MineShopOrderListBean> requestOrders = orders;
        String memberId = UserCache.getMemberIdString();
        // Parameters are set again on every call because pageNo changes between pages and
        // setOrderType can change the business type.
        orderListRequest.setParams(memberId, orderTypeBean.getBusinessType(), orderType, pageNo);
        orderListRequest.request(new QDHttpParserCallback<MineShopOrderListDataBean>() {
            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                // Completes the indicator only when it is showing, since loads can also start from
                // reloadOrders without a pull gesture.
                if (listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }

            }

            @Override
            public void onError(QDResponseError error, String rawResponse) {

            }

            @Override
            public void onSuccess(QDResponse<MineShopOrderListDataBean> response) {
                if (requestOrders != orders) {
                    return;
                }
                if (response.isSuccess()) {

                    MineShopOrderListDataBean pageData = response.getData();

                    orders.addAll(pageData.getList());

                    // updateView does nothing while the activity is finishing, so orderAdapter can
                    // still be null on later pages, hence the check.
                    if (pageNo == 1) {
                        updateView();
                    } else if (orderAdapter != null) {
                        orderAdapter.notifyDataSetChanged();
                    }

                    total = response.getTotal();

                    // last page reached: stop loading more, otherwise advance to the next page
                    if (!PageUtil.hasNextPage(pageNo, pageSize, total))
                        listView.showNoMore();
                    else pageNo++;

                    // The status request runs after each successful page and is matched by order
                    // code, so it also updates orders loaded on earlier pages.
                    String orderParamString = pageData.getOrderParametere();
                    loadOrderStatuses(orderParamString);

                    setRedeemCodeVisible(pageData.getIsShowRedeemCode());

                }
            }
        });
    }

    private void reloadOrders() {
        pageNo = 1;
        orders = new ArrayList<>();
        // Clears the no-more state left by a previous last page, so pull-up can load again after a
        // reload.
        listView.setNoMore(false);
        loadOrders();
    }

    private void loadMoreOrders() {
        loadOrders();
    }

    private void loadOrderStatuses(String orderParam) {
        orderParamRequest.setOrderParametere(orderParam);
        orderParamRequest.request(new QDHttpParserCallback<List<MineShopOrderListStatusBean>>() {
            @Override
            public void onError(QDResponseError error, String rawResponse) {

            }

            @Override
            public void onSuccess(QDResponse<List<MineShopOrderListStatusBean>> response) {
                if (response.isSuccess()) {
                    List<MineShopOrderListStatusBean> statuses = response.getData();

                    applyOrderStatuses(statuses);

                }
            }
        });
    }

    /**
     * The result is written back by index, and is dropped unless the list still holds the same
     * order at this position when the response arrives.
     */
    private void fetchOrder(final int position) {
        String memberId = UserCache.getMemberIdString();
        orderDetailRequest.setMemberId(memberId);
        // Kept by reference so the write-back can confirm that the slot still holds this same
        // object.
        final MineShopOrderListBean original = orders.get(position);
        orderDetailRequest.setOrderCode(original.getOrderCode());
        orderDetailRequest.request(new QDHttpParserCallback<MineShopOrderListBean>() {
            @Override
            public void onError(QDResponseError error, String rawResponse) {

            }

            @Override
            public void onSuccess(QDResponse<MineShopOrderListBean> response) {
                if (response.isSuccess()) {
                    MineShopOrderListBean order = response.getData();

                    // For example, if an order at index 0 is removed while the response for index
                    // 3 is pending, index 3 now holds a different order and the fetched one is not
                    // written.
                    if (position < orders.size() && orders.get(position) == original) {
                        orders.set(position, order);
                    }


                    if (orderAdapter != null) {
                        orderAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    // copies the fresh status fields onto the matching loaded order
    private void applyOrderStatuses(List<MineShopOrderListStatusBean> orderStatuses) {
        // For each status, the orders are scanned in turn and the first order with the same code
        // is updated; with duplicate codes in the list, only the first is changed.
        for (int i = 0; i < orderStatuses.size(); i++) {
            for (int j = 0; j < orders.size(); j++) {
                if (orders.get(j).getOrderCode().equals(orderStatuses.get(i).getOrderCode())) {

                    orders.get(j).setOrderStatus(orderStatuses.get(i).getOrderStatus());

                    orders.get(j).setOrderStatusName(orderStatuses.get(i).getStatusName());

                    orders.get(j).setDesc(orderStatuses.get(i).getDesc());

                    orders.get(j).setTitle(orderStatuses.get(i).getTitle());
                    orders.get(j).setImgs(orderStatuses.get(i).getImgs());

                    // Buttons are appended to the order's existing list rather than replacing it,
                    // so getBtnSkipList must return a non-null list.
                    orders.get(j).getBtnSkipList().addAll(orderStatuses.get(i).getBtnSkipList());

                    break;
                }
            }
        }

        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The adapter that updateView built for this view stops listening to the manager.
        if (orderAdapter != null) {
            orderAdapter.release();
        }
        super.onDestroyView();
    }

    public void refreshOrder(String orderCode) {
        if (null != orders) {
            // Unlike removeOrder, the loop does not stop at the first match: every order with this
            // code gets its own fetchOrder call.
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).getOrderCode().equals(orderCode)) {
                    fetchOrder(i);
                }
            }
        }
    }

    public void removeOrder(String orderCode) {
        if (null != orders) {
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).getOrderCode().equals(orderCode)) {
                    // Returning straight after the removal keeps the loop from running on with
                    // indexes that have shifted down by one.
                    orders.remove(i);
                    if (null != orderAdapter) {
                        orderAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            }
        }
    }

    public void setItemListener(MineShopOrderListAdapter.OnOrderButtonClickListener itemListener) {
        this.itemListener = itemListener;
        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reloadOrders();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreOrders();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked order is read from the adapter the click reports, and its skip model
                // is passed to SkipDispatcher.
                MineShopOrderListBean mOrder = (MineShopOrderListBean) parent.getAdapter().getItem(position);
                SkipDispatcher.getInstance().handleQrCode(activity, mOrder.getSkipModel());
            }
        });
    }

    public void setOrderType(MineShopOrderTypeBean orderTypeBean) {
        this.orderTypeBean = orderTypeBean;
        // Restarts at page 1 with the new business type; reloadOrders touches listView, so this
        // needs the view created first.
        reloadOrders();
    }

    @Override
    protected void updateView() {
        // A finishing or absent activity skips the whole rebuild, leaving any old adapter and
        // empty view in place.
        if (activity != null && !activity.isFinishing()) {
            if (orderAdapter != null) {
                orderAdapter.release();
            }
            // The adapter gets the current orders list, which reloadOrders replaces each time, so
            // a reload always needs this new adapter.
            orderAdapter = new MineShopOrderListAdapter(mContext, orders, itemListener);
            listView.setAdapter(orderAdapter);

            listView.setMode(PullToRefreshBase.Mode.BOTH);


            View emptyView;

            // Only the unfiltered status 0 combined with the all-orders type offers a button;
            // every other combination shows image and text only.
            if(orderType.equals(0) && orderTypeBean.getBusinessType().equals(MineShopOrderInfoActivity.AllOrderTypeBean.getBusinessType())){
                 emptyView = EmptyViewHelper.createEmptyViewWithButton(getActivity(),
                         R.drawable.blank_order,
                         getResources().getString(R.string.no_order),
                         "去逛逛",
                         new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 // The button does nothing until setEmptyActionListener has been
                                 // called; the listener is read at click time, so setting it later
                                 // still works.
                                 if(emptyActionListener != null){
                                     emptyActionListener.onEmptyActionClick();
                                 }
                             }
                         });
            }
            else{
                emptyView = EmptyViewHelper.createEmptyViewWithImageAndTitle(getActivity(),
                        R.drawable.blank_order,
                        getResources().getString(R.string.no_order));
            }
            listView.setEmptyView(emptyView);
        }
    }

    private void setRedeemCodeVisible(int s){
    }

    /**
     * Lets the host react to the empty-view button, which appears only in the status 0, all-orders
     * case.
     */
    public interface EmptyActionListener{
        public void onEmptyActionClick();
    }

    public void setEmptyActionListener(EmptyActionListener emptyActionListener) {
        this.emptyActionListener = emptyActionListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
