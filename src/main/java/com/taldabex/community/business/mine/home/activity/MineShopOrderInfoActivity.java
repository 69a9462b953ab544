/*
 * Shows the user's shop orders as three tabbed lists (all, to pay, to evaluate) sharing one
 * container, plus a title-bar popup that filters the lists by business type. A RadioGroup drives
 * switchOrderFragment, which creates each ShopOrderListFragment lazily and then shows it while
 * hiding the others. The selected type bean is shared state that refreshSelectedType pushes into
 * every fragment created so far. Order changes arrive from EventBus events, broadcasts and the pay
 * and receive flows, and each one ends in refreshOrder or removeOrder, which fan out to the
 * existing fragments. Receivers and the EventBus registration made in onQdCreated are released in
 * onDestroy.
 */
package com.taldabex.community.business.mine.home.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.business.community.bean.MineServiceBean;
import com.taldabex.community.business.community.model.MineServiceModel;
import com.taldabex.community.business.mine.home.bean.MineOrderBoard;
import com.taldabex.community.business.mine.home.bean.MineShopOrderListBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderTypeBean;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.eventbus.OrderDeleteEvent;
import com.taldabex.community.global.constant.eventbus.OrderModifyEvent;
import com.taldabex.community.mine.adapter.MineShopOrderListAdapter;
import com.taldabex.community.mine.adapter.OrderTypeAdapter;
import com.taldabex.community.mine.fragment.ShopOrderListFragment;
import com.taldabex.community.mine.request.shoporder.OrderTypeListRequest;
import com.taldabex.community.mine.request.shoporder.ShopOrderStatusModel;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.helper.DialogUtils;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineShopOrderInfoActivity extends QDBaseTitleActivity implements View.OnClickListener {

    /**
     * Intent extra key that onQdCreated reads to choose the opening tab; updateView maps 0 to the
     * all tab, 1 to the to-pay tab and 2 to the evaluate tab.
     */
    public static final String OPEN_ORDER_TYPE = "openOrderType";

    /**
     * Tab codes that switchOrderFragment writes into each new fragment's arguments under
     * ORDER_TYPE; the evaluate fragment receives 3.
     */
    public static final int ORDER_TYPE_ALL = 0;
    public static final int ORDER_TYPE_TO_PAY = 1;
    public static final int ORDER_TYPE_TO_EVALUATE = 3;

    public static final String ORDER_TYPE = "orderType";
    public static final String ORDER_CODE = "orderCode";

    public static final String ORDER_BUSINESS_TYPE = "orderBusinessType";
    /**
     * Unfiltered type with business type "ALL". It is the default selection, it is prepended to
     * the server's type list, and refreshSelectedType checks for "ALL" to restore the plain title.
     */
    public static final MineShopOrderTypeBean AllOrderTypeBean = new MineShopOrderTypeBean("ALL", "全部");

    /**
     * Request code for the pay checkstand, matched in onActivityResult.
     */
    public static final int PayRequestCode = 1;

    /**
     * Broadcast action for deleting an order, registered in onQdCreated; its ORDER_CODE extra
     * names the order to drop from every tab.
     */
    public static final String DeleteOrderFlag = "mine.shoporder.delorder";

    /**
     * Broadcast action that re-applies the current type filter to every created tab; it carries no
     * extras that are read.
     */
    public static final String RefreshOrderAction = "mine.shoporder.refresh.order";
    private static final int ARROW_DOWN_ICON = R.drawable.common_icon_arrowdown;
    private static final int ARROW_UP_ICON = R.drawable.common_icon_arrowup;
    /**
     * Fragments created so far, in creation order; switchOrderFragment walks it to hide every tab
     * except the target.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ShopOrderListFragment allOrdersFragment, payFragment, evaluateFragment;
    private MineShopOrderTypeBean selectedOrderType;
    /**
     * Dispatches on the tapped button's btnType. Type 1 opens the pay checkstand, 2 asks to
     * confirm receipt, and 3 logs an analytics event and opens logistics tracking. Any other type
     * hands the button's skip model to SkipDispatcher.
     */
    private MineShopOrderListAdapter.OnOrderButtonClickListener orderButtonListener = new MineShopOrderListAdapter.OnOrderButtonClickListener() {
        @Override
        public void onSkipClick(MineShopOrderListBean orderBean, int btnPos) {
            if (orderBean.getBtnSkipList().get(btnPos).getBtnType() == 1) {
                // Remembered so onActivityResult can read the business type and amount once
                // payment returns.
                selectedOrder = orderBean;
                PageNavigator.openPayCheckStand(activity, orderBean.getOrderCode(), orderBean.getShouldPay(), orderBean.getBusinessType(), PayRequestCode);
            } else if (orderBean.getBtnSkipList().get(btnPos).getBtnType() == 2) {
                showReceiveConfirmDialog(orderBean.getOrderCode());
            } else if (orderBean.getBtnSkipList().get(btnPos).getBtnType() == 3) {
                UmengEventTracker.getInstance().onEvent("event_onlineServiceClick", "触发点",
                        "我的订单");
                PageNavigator.trackOrderList(activity, orderBean);
            } else {
                SkipDispatcher.getInstance().handleQrCode(activity, orderBean.getBtnSkipList().get(btnPos).getSkipModel());
            }
        }
    };
    Activity activity;
    /**
     * A single model instance that ReceiveConfirmListener reuses, setting the member id and order
     * code on it before each request.
     */
    ShopOrderStatusModel receiveRequest;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private TextView titleText;
    private RadioGroup orderTypeGroup;
    private View titleBottomLine;
    private RadioButton allOrderRadio;
    private RadioButton payRadio;
    private RadioButton evaluateRadio;
    private FrameLayout contentLayout;
    private OrderTypeListRequest orderTypeRequest;
    private PopupWindow typePopup;
    private OrderTypeAdapter typeAdapter;
    private List<MineShopOrderTypeBean> orderTypes;
    private int openOrderType;
    private EvaluateFinishBroadCast evaluateFinishReceiver;
    private DeleteOrderBroadCast deleteOrderReceiver;

    private RefreshOrderReceiver refreshOrderReceiver;
    private RelativeLayout advLayout;
    private RelativeLayout advClearLayout;
    private TextView advDescText;

    /**
     * Order whose pay button was tapped last; it stays null until a pay button is tapped, and
     * onActivityResult then falls back to the default result page.
     */
    private MineShopOrderListBean selectedOrder;

    /**
     * Applies a deletion to each tab that has been created; tabs never opened are still null and
     * are skipped.
     */
    private void removeOrder(String orderCode) {
        if (null != allOrdersFragment) {
            allOrdersFragment.removeOrder(orderCode);
        }
        if (null != payFragment) {
            payFragment.removeOrder(orderCode);
        }
        if (null != evaluateFragment) {
            evaluateFragment.removeOrder(orderCode);
        }
    }

    /**
     * Fetches the business types for the current member. Only after a successful response does it
     * prepend the "ALL" entry, build the popup and wire the title, so the title never toggles a
     * popup that doesn't exist yet. On an unsuccessful response or an error, the title gets
     * neither the arrow nor the toggle.
     */
    private void loadOrderTypes() {
        orderTypeRequest.setMemberId(UserCache.getMemberIdString());
        orderTypeRequest.request(new QDHttpParserCallback<List<MineShopOrderTypeBean>>() {
            @Override
            public void onSuccess(QDResponse<List<MineShopOrderTypeBean>> response) {
                if (response.isSuccess()) {
                    orderTypes = response.getData();
                    // Index 0 puts the unfiltered entry first in the type grid.
                    orderTypes.add(0, AllOrderTypeBean);
                    initTypePopup();
                    setupTitle();
                }

            }

            @Override
            public void onError(QDResponseError error, String exception) {
            }
        });
    }

    /**
     * The right button is hidden in onQdCreated and shown here only when the response's order
     * board says service orders are open; every other outcome leaves it hidden.
     */
    private void loadOrderService() {
        MineServiceModel serviceRequest = new MineServiceModel();
        serviceRequest.setProjectId(UserCache.getProjectId2());
        serviceRequest.setMemberId(UserCache.getMemberIdString());
        serviceRequest.request(new QDHttpParserCallback<MineServiceBean>() {
            @Override
            public void onSuccess(QDResponse<MineServiceBean> response) {
                if (response.isSuccess() && null != response.getData()) {
                    MineOrderBoard orderService = response.getData().getOrderService();
                    if (null != orderService) {
                        //已开放店铺订单服务
                        if (orderService.isShowServiceOrders()) {
                            showRightBtn();
                        }
                    }
                }
            }
        });
    }

    private void hideTypePopup() {
        typePopup.dismiss();
    }

    /**
     * Adds the down arrow and makes a title tap toggle the popup; showTypePopup and the dismiss
     * listener flip the arrow between up and down.
     */
    private void setupTitle() {
        titleText = getTitleTv();
        titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(ARROW_DOWN_ICON), null);
        setTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typePopup.isShowing()) {
                    hideTypePopup();
                } else {
                    showTypePopup();
                }
            }
        });
    }

    /**
     * Builds the full-screen type popup, passing the current selection to the adapter so that
     * entry is marked. Picking an item updates the shared selection, pushes it to the tabs,
     * re-marks the adapter and dismisses the popup.
     */
    private void initTypePopup() {
        View layout = LayoutInflater.from(MineShopOrderInfoActivity.this).inflate(R.layout.mine_shop_order_type_action, null);
        GridView gridView = (MyGridView) layout.findViewById(R.id.type_action_grid);
        TextView backView = (TextView) layout.findViewById(R.id.header_action_back);
        typeAdapter = new OrderTypeAdapter(activity, orderTypes, selectedOrderType);
        gridView.setAdapter(typeAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedOrderType = (MineShopOrderTypeBean) parent.getAdapter().getItem(position);
                refreshSelectedType();
                typeAdapter.setSelectedType(selectedOrderType);
                hideTypePopup();
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTypePopup();
            }
        });

        //this panel is the full width & height, just layout it on the top
        typePopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //this background is the translucent background, outside the panel view is the translucent black mask
        typePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_bg_popupwindos_black_mask));
        //click outside need dismiss popup
        typePopup.setOutsideTouchable(true);
        //click outside or back will dismiss popup
        typePopup.setFocusable(true);
        // Every way of closing goes through dismiss: an item pick, the back view, an outside tap
        // or the back key. That keeps the arrow reset to down.
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(ARROW_DOWN_ICON), null);
            }
        });
    }

    /**
     * Package-private because ReceiveConfirmCallback calls it after a successful receipt
     * confirmation; like removeOrder, it skips tabs not yet created.
     */
    final void refreshOrder(String orderCode) {
        if (null != allOrdersFragment) {
            allOrdersFragment.refreshOrder(orderCode);
        }
        if (null != payFragment) {
            payFragment.refreshOrder(orderCode);
        }
        if (null != evaluateFragment) {
            evaluateFragment.refreshOrder(orderCode);
        }
    }

    /**
     * Single-item action sheet. The item is handled by ReceiveConfirmListener, which captures this
     * activity and the order code; cancel only dismisses the sheet.
     */
    private void showReceiveConfirmDialog(final String orderCode) {
        DialogUtils.showActionSheet(activity, "请确认收到所有商品后再签收", new String[]{"签收"}, new ReceiveConfirmListener(this, orderCode), "取消", new ActionSheet.OnActionSheetButtonListener() {
            @Override
            public void onButtonClick(ActionSheet actionSheet) {
                actionSheet.dismiss();
            }
        }, null, true);
    }

    /**
     * The "ALL" type sets the fixed title and any other type shows its business name. Tabs not yet
     * created read the selection from their arguments when switchOrderFragment builds them.
     */
    private void refreshSelectedType() {
        if (selectedOrderType.getBusinessType().equals("ALL")) {
            updateTitleTxt("我的订单");
        } else {
            updateTitleTxt(selectedOrderType.getBusinessName());
        }
        if (null != allOrdersFragment) {
            allOrdersFragment.setOrderType(selectedOrderType);
        }
        if (null != payFragment) {
            payFragment.setOrderType(selectedOrderType);
        }
        if (null != evaluateFragment) {
            evaluateFragment.setOrderType(selectedOrderType);
        }
    }

    /**
     * Uses one transaction per switch. The first visit to a tab creates its fragment with the tab
     * code and the current type as arguments, and adds it to the container and to fragments. Only
     * the all tab gets an empty-state action, which opens the shop type list and closes this
     * screen.
     */
    private void switchOrderFragment(int checkedId) {
        transaction = fragmentManager.beginTransaction();
        Fragment targetFragment = null;
        switch (checkedId) {
            case R.id.order_type_all:
                if (null == allOrdersFragment) {
                    allOrdersFragment = new ShopOrderListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt(ORDER_TYPE, ORDER_TYPE_ALL);
                    bundle.putSerializable(ORDER_BUSINESS_TYPE, selectedOrderType);
                    allOrdersFragment.setArguments(bundle);
                    allOrdersFragment.setEmptyActionListener(new ShopOrderListFragment.EmptyActionListener() {
                        @Override
                        public void onEmptyActionClick() {
                            PageNavigator.openShopTypeList(activity);
                            finish();
                        }
                    });
                    allOrdersFragment.setItemListener(orderButtonListener);
                    transaction.add(R.id.order_content_fl, allOrdersFragment);
                    fragments.add(allOrdersFragment);
                }
                targetFragment = allOrdersFragment;
                break;
            case R.id.order_type_to_pay:
                if (null == payFragment) {
                    payFragment = new ShopOrderListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt(ORDER_TYPE, ORDER_TYPE_TO_PAY);
                    bundle.putSerializable(ORDER_BUSINESS_TYPE, selectedOrderType);
                    payFragment.setArguments(bundle);
                    payFragment.setItemListener(orderButtonListener);
                    transaction.add(R.id.order_content_fl, payFragment);
                    fragments.add(payFragment);
                }
                targetFragment = payFragment;
                break;
            case R.id.order_type_to_evaluate:
                if (null == evaluateFragment) {
                    evaluateFragment = new ShopOrderListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt(ORDER_TYPE, ORDER_TYPE_TO_EVALUATE);
                    bundle.putSerializable(ORDER_BUSINESS_TYPE, selectedOrderType);
                    evaluateFragment.setArguments(bundle);
                    evaluateFragment.setItemListener(orderButtonListener);
                    transaction.add(R.id.order_content_fl, evaluateFragment);
                    fragments.add(evaluateFragment);
                }
                targetFragment = evaluateFragment;
                break;
        }
        // Tabs are shown and hidden instead of replaced, so an earlier tab's fragment stays in
        // place while another is visible. An id outside the three cases leaves the target null, so
        // every existing tab is hidden.
        for (Fragment tmp : fragments) {
            if (tmp.equals(targetFragment)) {
                transaction.show(targetFragment);
            } else {
                transaction.hide(tmp);
            }
        }
        transaction.commit();
    }

    private void showTypePopup() {
        typePopup.showAsDropDown(titleBottomLine);
        titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(ARROW_UP_ICON), null);
    }

    /**
     * updateView checks a radio button, and that creates the first tab through the group listener
     * only if setListener has already attached it. The type and service requests are then sent,
     * and neither waits for the other.
     */
    @Override
    protected void getData() {
        updateView();
        loadOrderTypes();
        loadOrderService();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_order);
    }

    /**
     * The points banner appears only when the integral flag equals 1 and the order banner has not
     * been dismissed before; setListener records the dismissal.
     */
    @Override
    protected void initView() {
        titleBottomLine = findViewById(R.id.title_bottom_line);
        orderTypeGroup = (RadioGroup) findViewById(R.id.order_type_rg);
        allOrderRadio = (RadioButton) findViewById(R.id.order_type_all);
        payRadio = (RadioButton) findViewById(R.id.order_type_to_pay);
        evaluateRadio = (RadioButton) findViewById(R.id.order_type_to_evaluate);
        contentLayout = (FrameLayout) findViewById(R.id.order_content_fl);
        advLayout = (RelativeLayout) findViewById(R.id.rl_integral_adv_contain);
        advClearLayout = (RelativeLayout) findViewById(R.id.rl_iv_integral_adv_clear);
        advDescText = (TextView) findViewById(R.id.tv_adv_desc);
        advDescText.setText(getString(R.string.integral_adv_order));
        if (AppPreferences.getInstance().getShowIntegral() == 1) {
            if (!AppPreferences.getInstance().isHaveShowOrderAdv()) {
                advLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Results other than RESULT_OK are ignored. For a payment, a remembered order of business type
     * "NG" opens the native result page, and any other business type opens the web cashier
     * callback. With no remembered order, the native result page opens. paymentType defaults to 0
     * when the extra is absent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PayRequestCode:
                String orderCode = data.getStringExtra(ORDER_CODE);
                Integer paymentType = data.getIntExtra("paymentType", 0);
                if (null != selectedOrder) {
                    if (selectedOrder.getBusinessType().equals("NG")) {
                        PageNavigator.openOrderResultDefault(activity, orderCode, paymentType);
                    } else {
                        // Values are appended as given: code A1, amount 9.9, business X and
                        // paytype 2 give "cashierCallback?code=A1&price=9.9&business=X&paytype=2".
                        String payUrl = ApiUrls.MallApi.OrderApi.cashierCallback + "?code=" + orderCode + "&price=" + selectedOrder.getShouldPay() + "&business=" + selectedOrder.getBusinessType() + "&paytype=" + paymentType;
                        System.out.println(payUrl);
                        PageNavigator.openWeb(activity, payUrl);
                    }
                } else {
                    PageNavigator.openOrderResultDefault(activity, orderCode, paymentType);
                }
                break;
        }
    }

    /**
     * Only the right title button is handled; it opens the proxy order web page.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_tv) {
            PageNavigator.openWeb(activity, ApiUrls.proxyOrderUrl);
        }
    }

    /**
     * Undoes the three receiver registrations and the EventBus registration made in onQdCreated.
     */
    @Override
    protected void onDestroy() {
        EventBusHelper.getInstance().unregister3(this);
        unregisterReceiver(evaluateFinishReceiver);
        unregisterReceiver(deleteOrderReceiver);
        unregisterReceiver(refreshOrderReceiver);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it changes fragment lists; the order code comes from the
     * event's order base.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderDelete(OrderDeleteEvent event) {
        String orderCode = event.getOrderBean().getOrderBase().getOrderCode();
        removeOrder(orderCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderModify(OrderModifyEvent event) {
        String orderCode = event.getOrderBean().getOrderBase().getOrderCode();
        refreshOrder(orderCode);
    }

    @Override
    public void onPause() {
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.orderList);
        super.onPause();
    }

    /**
     * After recreation, the FragmentManager brings back the old list fragments while the tab
     * fields start as null. Removing them with commitNow, before any new tab is added, stops
     * untracked fragments from staying stacked under fresh ones.
     */
    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        activity = this;
        fragmentManager = getSupportFragmentManager();
        if (null != savedInstanceState) {
            FragmentTransaction restoredTransaction = fragmentManager.beginTransaction();
            for (Fragment restored : fragmentManager.getFragments()) {
                if (restored instanceof ShopOrderListFragment) {
                    restoredTransaction.remove(restored);
                }
            }
            restoredTransaction.commitNow();
        }
        // Starts unfiltered, before the type list loads.
        selectedOrderType = AllOrderTypeBean;
        openOrderType = getIntent().getIntExtra(OPEN_ORDER_TYPE, 0);
        receiveRequest = new ShopOrderStatusModel();
        orderTypeRequest = new OrderTypeListRequest();
        setRightBtnTxt("其他订单");
        // Stays hidden until loadOrderService confirms that service orders are open.
        hideRightBtn();
        evaluateFinishReceiver = new EvaluateFinishBroadCast();
        IntentFilter filter = new IntentFilter();
        // Evaluation-finished action; its ORDER_CODE extra names the order to refresh.
        filter.addAction("mine.shoporder.evaluate.finish");
        registerReceiver(evaluateFinishReceiver, filter);
        deleteOrderReceiver = new DeleteOrderBroadCast();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(DeleteOrderFlag);
        registerReceiver(deleteOrderReceiver, filter2);
        refreshOrderReceiver = new RefreshOrderReceiver();
        IntentFilter filter3 = new IntentFilter();
        filter3.addAction(RefreshOrderAction);
        registerReceiver(refreshOrderReceiver, filter3);
        EventBusHelper.getInstance().register3(this);
    }


    @Override
    protected void onResume() {
        StatisticsManager.getInstance().startPageWithoutParams(TrackingConstants.PageNames.orderList);
        super.onResume();
    }

    @Override
    protected void setListener() {
        getRightBtn().setOnClickListener(this);
        orderTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchOrderFragment(checkedId);
            }
        });

        advClearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPreferences.getInstance().setHaveShowOrderAdv(true);
                advLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Checking a radio button creates and shows the matching tab through the group listener.
     * Values other than 0, 1 and 2 check nothing, so no tab is created.
     */
    @Override
    protected void updateView() {
        switch (openOrderType) {
            case ORDER_TYPE_ALL:
                allOrderRadio.setChecked(true);
                break;
            case ORDER_TYPE_TO_PAY:
                payRadio.setChecked(true);
                break;
            case 2:
                evaluateRadio.setChecked(true);
                break;
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_shop_order_info;
    }

    /**
     * Refreshes the single evaluated order in every created tab.
     */
    public class EvaluateFinishBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String orderCode = intent.getStringExtra(ORDER_CODE);
            // 刷新数据
            refreshOrder(orderCode);
        }
    }

    /**
     * Drops the named order from every created tab.
     */
    public class DeleteOrderBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String orderCode = intent.getStringExtra(ORDER_CODE);
            removeOrder(orderCode);
        }
    }

    /**
     * Re-applies the current type filter and title to every created tab.
     */
    private class RefreshOrderReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshSelectedType();
        }
    }
}
