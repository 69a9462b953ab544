/*
 * Shows the shopping cart: valid goods grouped in one list, invalid goods in a second list, a
 * promotion strip and a bottom pay bar. CartPresenter is built in onQdCreated with this activity
 * as its CartView and handles loading and cart changes. The CartView methods here only update
 * views, fragments and dialogs. Adapters, dialogs and the pay bar report user actions through the
 * private callback classes, which forward them to the presenter. Loading happens only for
 * logged-in users. The cart is reloaded after a confirmed order returns RESULT_OK or a
 * CLEAR_BUY_GOODS broadcast arrives.
 */
package com.taldabex.community.business.mine.cart.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.cart.bean.BusinessCartBean;
import com.taldabex.community.business.mine.cart.bean.CartGroup;
import com.taldabex.community.business.mine.cart.bean.SettlingChargeBean;
import com.taldabex.community.business.mine.cart.enums.CartEnums;
import com.taldabex.community.business.shop.bean.ShopConfirmOrderRequest;
import com.taldabex.community.business.shop.bean.ShopPreOrderBean;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants.EventIds;
import com.taldabex.community.statistics.constants.TrackingConstants.PageIds;
import com.taldabex.community.statistics.constants.TrackingConstants.PageNames;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.cart.adapter.CartGroupAdapter;
import com.taldabex.community.cart.adapter.InvalidGoodsAdapter;
import com.taldabex.community.cart.contract.CartContract;
import com.taldabex.community.cart.dialog.CartPromotionFragment;
import com.taldabex.community.cart.dialog.DeleteConfirmDialog;
import com.taldabex.community.cart.dialog.SettlementDialog;
import com.taldabex.community.cart.dialog.ShouldPayFragment;
import com.taldabex.community.cart.presenter.CartPresenter;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.widget.view.QDEmptyView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 描    述：购物车
 * <p/>
 */
public class MineCartActivity extends QDBaseTitleActivity implements CartContract.CartView {

    /**
     * Request code for the confirm-order page; onActivityResult reloads the cart only for a
     * RESULT_OK reply under this code.
     */
    private static final int REQUEST_CODE_ORDER = 11;

    //Fragment
    private CartPromotionFragment promotionFragment;
    private ShouldPayFragment payFragment;
    private QDEmptyView emptyView;
    private RecyclerView goodsRecycler, invalidRecycler;
    private CartGroupAdapter goodsAdapter;
    private InvalidGoodsAdapter invalidAdapter;
    private RefreshableScrollView scrollView;
    private TextView remindText;
    private LinearLayout payLayout;

    /**
     * Registered in onQdCreated and unregistered in onDestroy; while registered it reloads the
     * cart on the clear-goods broadcast.
     */
    private ClearGoodsReceiver clearGoodsReceiver;

    // Presenter
    private CartPresenter presenter;

    @Override
    protected void getData() {
        loadCart();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_cart);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_cart;
    }

    @Override
    public void hasMrxGoods(boolean hasMrx) {
        // The reminder text is visible only while the flag is true.
        remindText.setVisibility(hasMrx ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        scrollView = (RefreshableScrollView) findViewById(R.id.cart_scroll_refresh);
        scrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        goodsRecycler = (RecyclerView) findViewById(R.id.cart_goods_recycler);
        goodsRecycler.setLayoutManager(new LinearLayoutManager(this));
        goodsRecycler.setHasFixedSize(true);
        invalidRecycler = (RecyclerView) findViewById(R.id.cart_invalid_recycler);
        invalidRecycler.setLayoutManager(new LinearLayoutManager(this));
        invalidRecycler.setHasFixedSize(true);
        payLayout = (LinearLayout) findViewById(R.id.cart_pay_Layout);
        remindText = (TextView) findViewById(R.id.cart_remind_text);
        emptyView = (QDEmptyView) findViewById(R.id.cart_empty_layout);
        promotionFragment = CartPromotionFragment.newInstance();
        // Both fragments are added with commitAllowingStateLoss, which runs the transaction later
        // instead of at once. Until it runs they are not added, so the pay and promotion setters
        // below check isAdded and skip silently otherwise.
        getSupportFragmentManager().beginTransaction().replace(R.id.cart_promotion_frame, promotionFragment).commitAllowingStateLoss();
        // Buy-now and check-all taps on the pay bar come back through PayBarCallback to the
        // presenter.
        payFragment = ShouldPayFragment.newInstance(new PayBarCallback());
        getSupportFragmentManager().beginTransaction().replace(R.id.cart_pay_frame, payFragment).commitAllowingStateLoss();
    }

    @Override
    public void notifyEffectiveDataSet() {
        // Adapters exist only after setCartData or setInvalidData has run, so a notify before the
        // first data arrives does nothing.
        if (goodsAdapter != null) {
            goodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyInvalidDataSet() {
        if (invalidAdapter != null) {
            invalidAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a completed order started from onConfirmOrderSuccess triggers a reload; all other
        // replies are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ORDER) {
            getData();
        }
    }

    @Override
    public void onConfirmOrderSuccess(ShopConfirmOrderRequest request, ShopPreOrderBean preOrderBean) {
        PageNavigator.openConfirmOrder(mContext, request, preOrderBean, REQUEST_CODE_ORDER);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The presenter is told first, before the receiver is removed and the base class tears
            // down.
            presenter.onDestroy();
        }
        //反注册
        try {
            mContext.unregisterReceiver(clearGoodsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        StatisticsManager.getInstance().endPage(PageNames.shoppingCart);
        super.onPause();
    }

    @Override
    public void onPayOrDelEnable(boolean payOrDelEnable) {
        // One flag drives both the title's right button and the pay bar's buy-now button; the pay
        // bar is touched only once its fragment is added.
        getRightBtn().setEnabled(payOrDelEnable);
        if (payFragment != null && payFragment.isAdded()) {
            payFragment.setBuyNowEnabled(payOrDelEnable);
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        presenter = new CartPresenter(this);

        // The right title button gets a delete icon and label. onPayOrDelEnable sets whether it is
        // enabled, and setDeleteAllVisible sets whether it is shown.
        setRightBtnDrawable(R.drawable.common_icon_del);
        setRightBtnTxt("删除");
        clearGoodsReceiver = new ClearGoodsReceiver();
        IntentFilter filter = new IntentFilter();
        // This action string must match the case in ClearGoodsReceiver, or the broadcast arrives
        // but nothing reloads.
        filter.addAction("com.taldabex.community.broadcast.CLEAR_BUY_GOODS");
        mContext.registerReceiver(clearGoodsReceiver, filter);
    }

    @Override
    public void onResume() {
        StatisticsManager.getInstance().startPageWithoutParams(PageNames.shoppingCart);
        super.onResume();
    }

    @Override
    public void setCartData(List<CartGroup> cartGroups) {
        // Each call builds a new adapter over the given groups instead of updating the old one.
        // Later notifyEffectiveDataSet calls refresh this newest adapter.
        goodsAdapter = new CartGroupAdapter(mContext, getSupportFragmentManager(), cartGroups, new GoodsItemCallback());
        goodsRecycler.setAdapter(goodsAdapter);
    }

    @Override
    public void setCartGoodsCount(int count) {
        // The count is appended in brackets, so a count of 3 ends the title with "(3)".
        updateTitleTxt("我的购物车" + "(" + count + ")");
    }

    @Override
    public void setDeleteAllVisible(int visible) {
        // visible is an Android visibility constant such as View.VISIBLE or View.GONE and is
        // passed straight through; setShouldPayVisible works the same way.
        getRightBtn().setVisibility(visible);
    }

    @Override
    public void setInvalidData(List<BusinessCartBean> invalidGoodsList) {
        invalidAdapter = new InvalidGoodsAdapter(mContext, invalidGoodsList, new InvalidItemCallback());
        invalidRecycler.setAdapter(invalidAdapter);
    }

    @Override
    protected void setListener() {
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts presenter.loadPreOrder and logs a tracking event under the cart
                // page id.
                presenter.loadPreOrder();
                StatisticsManager.getInstance().onEvent(EventIds.shoppingCartView, PageIds.shoppingCart0102);
            }
        });
        emptyView.setEvBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty-view button sends the user to the shop type list and closes the cart.
                PageNavigator.openShopTypeList(mContext);
                finish();
            }
        });
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadCart();
            }
        });
    }

    @Override
    public void setPromotionData(String businessActivity) {
        if (promotionFragment != null && promotionFragment.isAdded()) {
            // A null or empty text hides the promotion container; otherwise the text is set and
            // the container shown.
            if (!TextUtils.isEmpty(businessActivity)) {
                promotionFragment.setPromotionData(businessActivity);
                promotionFragment.setContainerVisibility(View.VISIBLE);
            } else {
                promotionFragment.setContainerVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setRefreshComplete() {
        scrollView.onRefreshComplete();

    }

    @Override
    public void setRefreshing() {
        scrollView.setRefreshing();
    }

    @Override
    public void setSettlementData(List<SettlingChargeBean> payTypes, List<ShopSkuBean> goodsList) {
        // A new settlement dialog is shown on each call. The user's choice comes back through
        // SettlementCallback to presenter.submitOrder.
        SettlementDialog.newInstance(payTypes, goodsList, new SettlementCallback()).show(getSupportFragmentManager(), "SettlementDialogFragment");
    }

    @Override
    public void setShouldPay(String pay) {
        if (payFragment != null && payFragment.isAdded()) {
            payFragment.setPrice(pay);
        }
    }

    @Override
    public void setShouldPayCheck(boolean pay) {
        if (payFragment != null && payFragment.isAdded()) {
            payFragment.setCheckAllChecked(pay);
        }
    }

    @Override
    public void setShouldPayVisible(int visible) {
        payLayout.setVisibility(visible);
    }

    /**
     * Left empty, so the end-of-list flag has no effect on this screen.
     */
    @Override
    public void setNoMore(boolean isLast) {

    }

    @Override
    public void showDeleteDialog(List<String> ids) {
        DeleteConfirmDialog deleteConfirmDialog = DeleteConfirmDialog.newInstance();
        // Bulk deletes from this path are always marked EFFECTIVE and go through the same
        // confirmation callback as single deletes.
        deleteConfirmDialog.setData(CartEnums.DeleteType.EFFECTIVE, ids, new DeleteConfirmCallback());
        deleteConfirmDialog.show(getSupportFragmentManager(), "deleteDialog");
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    private void loadCart() {
        // Guests never reach the presenter: they get the empty view, and the refresh spinner is
        // stopped so a pull-to-refresh does not keep spinning.
        if (UserCache.isLoggedIn()) {
            presenter.loadCartData();
        } else {
            showEmptyView();
            setRefreshComplete();
        }
    }

    private class ClearGoodsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the one action registered in onQdCreated is handled; any other action is
            // ignored.
            switch (action) {
                case "com.taldabex.community.broadcast.CLEAR_BUY_GOODS":
                    loadCart();
                    break;
            }

        }

    }

    //底部操作栏回调

    private class PayBarCallback implements ShouldPayFragment.ShouldPayListener {

        @Override
        public void onBuyNow() {
            // Buy-now is handed to presenter.goToSettlement; the presenter decides what follows.
            presenter.goToSettlement();
        }

        @Override
        public void onCheckAllChanged(boolean isChecked) {
            presenter.setAllChecked(isChecked);
        }
    }

    /**
     * 购物车商品点击回调
     */
    private class GoodsItemCallback implements CartGroupAdapter.CartGroupListener {

        @Override
        public void onDeleteGoods(String businessId, CartEnums.DeleteType type) {
            // The single id is wrapped in a one-element list, so single and bulk deletes share one
            // dialog and DeleteConfirmCallback. The delete type comes from the adapter.
            List<String> ids = new ArrayList<>();
            ids.add(businessId);
            DeleteConfirmDialog deleteConfirmDialog = DeleteConfirmDialog.newInstance();
            deleteConfirmDialog.setData(type, ids, new DeleteConfirmCallback());
            deleteConfirmDialog.show(getSupportFragmentManager(), "deleteDialog");
        }

        @Override
        public void onCheckAllChanged(boolean isChecked) {
            if (payFragment != null) {
                // Keeps the pay bar's check-all box in step with the checks made in the list.
                payFragment.setCheckAllChecked(isChecked);
            }
        }

        @Override
        public void onDataChanged() {
            // Any change reported by the adapter makes the presenter recompute the cart view.
            presenter.refreshCartView();
        }

        @Override
        public void onGoodsCountChanged(BusinessCartBean cartBean,
                                        int groupCartPositon, int goodsPosition, int num) {
            // The group position, goods position and new quantity are passed to the presenter
            // unchanged.
            presenter.updateGoodsCount(cartBean, groupCartPositon, goodsPosition, num);
        }
    }

    private class InvalidItemCallback implements InvalidGoodsAdapter.InvalidGoodsListener {

        @Override
        public void onDeleteGoods(String businessId, CartEnums.DeleteType type) {
            // Invalid goods take the same confirmation path, with the delete type supplied by the
            // invalid-goods adapter.
            List<String> ids = new ArrayList<>();
            ids.add(businessId);
            DeleteConfirmDialog deleteConfirmDialog = DeleteConfirmDialog.newInstance();
            deleteConfirmDialog.setData(type, ids, new DeleteConfirmCallback());
            deleteConfirmDialog.show(getSupportFragmentManager(), "deleteDialog");
        }

    }

    private class SettlementCallback implements SettlementDialog.OnSettlementListener {

        @Override
        public void onSettle(CartEnums.OrderType orderType, List<ShopSkuBean> goodsList) {
            presenter.submitOrder(orderType, goodsList);
        }

    }

    /**
     * 删除商品确认对话框回调
     */
    private class DeleteConfirmCallback implements DeleteConfirmDialog.OnDeleteConfirmListener {

        @Override
        public void onDeleteConfirm(List<String> ids, CartEnums.DeleteType type) {
            // Goods are deleted only after the user confirms, with the ids and type the dialog was
            // given.
            presenter.deleteGoods(ids, type);
        }

    }
}
