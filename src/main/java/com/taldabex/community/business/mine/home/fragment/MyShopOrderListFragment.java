/*
 * Shows shop orders page by page in a pull-to-refresh ListView, for one order type and business
 * type. requestOrders sends the member id, business type, order type and page number.
 * OrderListCallback receives this fragment and handles the reply. Order statuses are fetched
 * separately and merged into loaded orders by order code. Cancelling and removing also find orders
 * by code. The host activity must be a MineShopOrderInfoActivity; it can swap the business type
 * through setBusinessType and supply the adapter's listener.
 */
package com.taldabex.community.business.mine.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.biz.mine.net.request.order.CancelOrderRequest;
import com.taldabex.community.biz.mine.net.request.order.OrderListRequest;
import com.taldabex.community.biz.mine.net.request.order.OrderStatusRequest;
import com.taldabex.community.common.core.manager.ProjectManager;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.business.mine.home.activity.MineShopOrderInfoActivity;
import com.taldabex.community.business.mine.home.adapter.OrderAdapter;
import com.taldabex.community.business.mine.home.bean.MineShopOrderListBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderListStatusBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderTypeBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

public class MyShopOrderListFragment extends QDBaseFragment implements View.OnClickListener {

    RefreshableListView listView;
    List<MineShopOrderListBean> orders;
    Integer pageSize = 10;
    Integer pageNo;
    /**
     * Read from "orderType" (default 0). It is sent with every page and also chooses the
     * empty-view style.
     */
    private Integer orderType;
    /**
     * Must be non-null before requestOrders or setupListView, both of which call getBusinessType()
     * on it.
     */
    private MineShopOrderTypeBean businessType;
    Integer statusFilter = null;
    OrderAdapter orderAdapter;
    private OrderAdapter.Listener adapterListener;
    /**
     * Cast from getActivity() in onQdCreated, so the fragment only works inside
     * MineShopOrderInfoActivity. setupListView does nothing once this activity is finishing.
     */
    MineShopOrderInfoActivity activity;
    OrderChangeListener listener;
    private OrderListRequest orderListRequest;
    private OrderStatusRequest orderStatusRequest;
    private CancelOrderRequest cancelRequest;

    @Override
    protected void getData() {
        Bundle bundle = getArguments();
        orderType = bundle.getInt("orderType", 0);
        businessType = (MineShopOrderTypeBean)bundle.getSerializable("orderBusinessType");
        refreshOrders();
    }

    /**
     * OrderStatusCallback gets this fragment; the reply's status beans are handled by
     * mergeOrderStatus.
     */
    void loadOrderStatus(String orderCodeParameter) {
        orderStatusRequest.setOrderParametere(orderCodeParameter);
        orderStatusRequest.request(new OrderStatusCallback(this));
    }

    /**
     * 合并订单状态数据
     */
    void mergeOrderStatus(List<MineShopOrderListStatusBean> statusBeans) {
        // For each status bean, the first loaded order with the same code gets the bean's fields,
        // then the inner loop stops. For example, 3 beans against 20 orders take at most 60 code
        // comparisons. Beans whose code matches nothing are ignored. The order's button list is
        // appended to rather than replaced.
        for (int i=0; i<statusBeans.size(); i++) {
            for (int j=0; j<orders.size(); j++) {
                if (orders.get(j).getOrderCode().equals(statusBeans.get(i).getOrderCode())) {
                    orders.get(j).setOrderStatus(statusBeans.get(i).getOrderStatus());
                    orders.get(j).setOrderStatusName(statusBeans.get(i).getStatusName());
                    orders.get(j).setDesc(statusBeans.get(i).getDesc());
                    orders.get(j).setTitle(statusBeans.get(i).getTitle());
                    orders.get(j).setImgs(statusBeans.get(i).getImgs());
                    orders.get(j).getBtnSkipList().addAll(statusBeans.get(i).getBtnSkipList());
                    break;
                }
            }
        }
        // Existing rows are redrawn only if the adapter has been built.
        if(orderAdapter != null){
            orderAdapter.notifyDataSetChanged();
        }

    }


    private void requestOrders() {

        String memberId = ProjectManager.getMemberId();
        // pageNo must be set, which refreshOrders does, before the first request.
        orderListRequest.setParams(memberId, businessType.getBusinessType(), orderType, pageNo);
        orderListRequest.request(new OrderListCallback(this));

    }

    /**
     * Resets paging to 1 with a new list, and clears the no-more flag so pull-up loading works
     * again.
     */
    void refreshOrders() {
        pageNo = 1;
        orders = new ArrayList<>();
        listView.setNoMore(false);
        requestOrders();
    }

    void loadMoreOrders() {
        requestOrders();
    }


    /**
     * Shows a plain empty view unless both orderType is 0 and the business type equals the
     * default. In that case the empty view also gets a button handled by BlankClickListener. For
     * example, orderType 0 with the default type shows the button, while orderType 2 does not.
     */
    void setupListView() {
        if (activity != null && !activity.isFinishing()) {
            orderAdapter = new OrderAdapter(mContext, orders,adapterListener);
            listView.setAdapter(orderAdapter);
            listView.setMode(PullToRefreshBase.Mode.BOTH);

            View emptyView;
            if (!orderType.equals(0) || !businessType.getBusinessType().equals(MineShopOrderInfoActivity.DEFAULT_BUSINESS_TYPE.getBusinessType())) {
                emptyView = EmptyViewHelper.create(getActivity(), R.drawable.blank_order, getResources().getString(R.string.no_order));
            } else {
                emptyView = EmptyViewHelper.create(getActivity(), R.drawable.blank_order, getResources().getString(R.string.no_order), "去逛逛", new BlankClickListener(this));
            }
            listView.setEmptyView(emptyView);

        }

    }


    /**
     * Removes only the first order with the matching code, redraws, and returns. A null list or an
     * unknown code changes nothing.
     */
    public void removeOrder(String orderCode) {
        if (orders != null) {
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).getOrderCode().equals(orderCode)) {
                    orders.remove(i);
                    if(orderAdapter != null){
                        orderAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            }
        }

    }

    /**
     * Sends one cancel request for each index whose order code matches, passing that index on to
     * the callback.
     */
    public void cancelOrder(String orderCode) {
        if (orders != null) {
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).getOrderCode().equals(orderCode)) {
                    requestCancel(i);
                }
            }
        }

    }

    /**
     * The position is handed to CancelOrderCallback together with this fragment, so the reply can
     * be tied to the row.
     */
    private void requestCancel(int position) {
        cancelRequest.setMemberId(ProjectManager.getMemberId());
        cancelRequest.setOrderCode(orders.get(position).getOrderCode());
        cancelRequest.request(new CancelOrderCallback(this,position));
    }


    public void setAdapterListener(OrderChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The stored listener is passed to the next adapter that setupListView builds. An adapter that
     * already exists is only redrawn here.
     */
    public void setAdapterCallback(OrderAdapter.Listener cb) {
        this.adapterListener = cb;
        if(orderAdapter != null){
            orderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        listView = (RefreshableListView) findViewById(R.id.order_list);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Request objects are created here, so this must run before getData or setBusinessType
        // starts a request.
        activity = (MineShopOrderInfoActivity)getActivity();
        orderStatusRequest = new OrderStatusRequest();
        orderListRequest = new OrderListRequest(pageSize);
        cancelRequest = new CancelOrderRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    void onItemClicked(int position) {

    }


    @Override
    protected void setListener() {
        // The refresh listener and the item-click listener each receive this fragment.
        listView.setOnRefreshListener(new OrderRefreshListener(this));
        listView.setOnItemClickListener(new OrderItemClickListener(this));
    }

    @Override
    protected void updateView() {
        // The adapter and empty view are built from the base class's updateView hook.
        setupListView();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_fragment_shop_order;
    }

    /**
     * Switching the business type reloads from page 1 at once, so listView must already be found.
     */
    public void setBusinessType(MineShopOrderTypeBean businessType) {
        this.businessType = businessType;
        refreshOrders();
    }

    /**
     * Callback type stored by setAdapterListener.
     */
    public interface OrderChangeListener {
        void onChanged();
    }

}
