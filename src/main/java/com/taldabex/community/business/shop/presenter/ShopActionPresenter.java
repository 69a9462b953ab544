/*
 * Runs the one-off actions on a goods page: add to cart, buy now through a pre-order request, load
 * goods detail and register a sell reminder. Each action resets a request model held in a field,
 * turns on custom error handling and sends it with a callback that reports to the view passed in.
 * Add to cart and buy now go through UserCache.checkLoginThen and send only from its forward
 * callback. The submit control is disabled in onBefore and re-enabled when the reply arrives.
 */
package com.taldabex.community.business.shop.presenter;

import android.content.Context;

import com.taldabex.community.business.mine.home.bean.MineAddCartBean;
import com.taldabex.community.business.shop.bean.ShopConfirmOrderRequest;
import com.taldabex.community.business.shop.bean.ShopGoodsDetailDataBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBean;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.cart.request.AddCartRequest;
import com.taldabex.community.mine.request.shoporder.ShopPreOrderModel;
import com.taldabex.community.module.shop.goods.model.GoodsDetailModel;
import com.taldabex.community.module.shop.goods.model.SellRemindModel;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物执行动作
 */
public class ShopActionPresenter {
    /**
     * Set in onBefore and cleared in onAfter of the detail request; while true, loadGoodsDetail
     * returns without sending.
     */
    private boolean requesting = false;

    /**
     * One model per action, kept for the presenter's life; each call resets its parameters before
     * sending.
     */
    private GoodsDetailModel goodsDetailRequest = new GoodsDetailModel();
    private ShopPreOrderModel preOrderRequest = new ShopPreOrderModel();
    private SellRemindModel sellRemindRequest = new SellRemindModel();
    private AddCartRequest addCartRequest = new AddCartRequest();

    /**
     * On success the view gets the server's new cart count and a success toast; a business failure
     * shows the server message instead.
     */
    public void addToCart(Context context, String skuId, int buyCount, String goodsName, CartOrderView view) {
        // Logged before the login check, so the click is recorded whether or not the check
        // forwards.
        UmengEventTracker.getInstance().onEvent("event_shopping_productDetail_addToCartClick", "商品名称", goodsName);
        UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                addCartRequest.resetAddCart(skuId, buyCount);
                addCartRequest.Settings().setCustomError(true);
                addCartRequest.request(new QDHttpParserCallback<MineAddCartBean>() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        view.setSubmitEnabled(false);
                    }

                    @Override
                    public void onError(QDResponseError error, String msg) {
                        // With no onAfter here, both onError and onSuccess re-enable the submit
                        // control themselves.
                        view.setSubmitEnabled(true);
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(QDResponse<MineAddCartBean> response) {
                        view.setSubmitEnabled(true);
                        // A reply reaching onSuccess can still carry a business failure, so
                        // isSuccess picks between updating the cart count and showing the server
                        // message.
                        if (response.isSuccess()) {
                            view.setCartCount(response.getData().getCartCount());
                            view.showToast("添加成功");
                        } else {
                            view.showToast(response.getMsg());
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a one-item SKU list from skuId and buyCount and requests a pre-order for it; on
     * success the view receives the pre-order data together with a ShopConfirmOrderRequest holding
     * the same SKU list and order type.
     */
    public void buyNow(Context context, String skuId, int buyCount, String goodsName, String goodsType, CartOrderView view) {
        UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                    List<ShopSkuBean> skuBeanList = new ArrayList<>();
                    ShopSkuBean shopSkuBean = new ShopSkuBean();
                    shopSkuBean.setSkuId(skuId);
                    shopSkuBean.setBuyNum(buyCount);
                    skuBeanList.add(shopSkuBean);
                    // Unlike addToCart, the buy click is logged only after the login check
                    // forwards.
                    UmengEventTracker.getInstance().onEvent("event_shopping_productDetail_buyClick", "商品名称", goodsName);
                    // goodsType "ddf" gives order type 1 and any other value gives 2; it is sent
                    // as the pre-order type and stored as the confirm request's show type. A null
                    // goodsType throws NullPointerException here.
                    int orderType = goodsType.equals("ddf") ? 1 : 2;
                    preOrderRequest.resetConfirmOrder(skuBeanList, null, 0, orderType);
                    preOrderRequest.Settings().setCustomError(true);

                    // Captured by the callback, so this exact object reaches onPreOrderLoaded with
                    // the SKUs, coupon choice 0 and show type set below.
                    final ShopConfirmOrderRequest confirmOrderRequest = new ShopConfirmOrderRequest();
                    confirmOrderRequest.setSkus(skuBeanList);
                    confirmOrderRequest.setIsUserChooseCoupon(0);
                    confirmOrderRequest.setShowType(orderType);
                preOrderRequest.request(new QDHttpParserCallback<ShopPreOrderBean>() {

                    @Override
                    public void onAfter(QDResponse response, Exception e) {
                        super.onAfter(response, e);
                        // Undoes onBefore's loading dialog and disabled submit in one place, so
                        // onError and onSuccess need not repeat that cleanup.
                        view.dismissLoadingDialog();
                        view.setSubmitEnabled(true);
                    }

                    @Override
                    public void onBefore(BaseRequest baseRequest) {
                        super.onBefore(baseRequest);
                        view.showLoadingDialog();
                        view.setSubmitEnabled(false);
                    }

                    @Override
                    public void onError(QDResponseError error, String msg) {
                        // Errors only show a toast; the dialog and submit state are restored in
                        // onAfter.
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(QDResponse<ShopPreOrderBean> response) {
                        if (response.isSuccess()) {
                            view.onPreOrderLoaded(confirmOrderRequest, response.getData());
                        } else {
                            view.showToast(response.getMsg());
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads goods detail by id and skips the call while a previous detail request is marked as
     * running. A successful reply passes the entity and cart count to the view; a failure shows
     * the message.
     */
    public void loadGoodsDetail(String goodsId, GoodsDetailView view) {
        if (requesting) return;
        goodsDetailRequest.resetGoodsDetails(goodsId);
        goodsDetailRequest.Settings().setCustomError(true);
        goodsDetailRequest.request(new QDHttpParserCallback<ShopGoodsDetailDataBean>() {

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                // Cleared whether the request succeeded or failed, so the next loadGoodsDetail can
                // send.
                requesting = false;
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                requesting = true;
                view.showLoadingDialog();
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                // With no dismissal in onAfter, both onError and onSuccess close the dialog.
                view.dissmissLoadingDialog();
                view.showToast(msg);
            }

            @Override
            public void onSuccess(QDResponse<ShopGoodsDetailDataBean> response) {
                view.dissmissLoadingDialog();
                if (response.isSuccess()) {
                    view.setGoodsDetailData(response.getData().getEntity(), response.getData().getCartCount());
                } else {
                    view.showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * Registers a sell reminder for goodsId, with the submit control disabled while the request
     * runs.
     */
    public void remindSell(String goodsId, CartOrderView view) {
        sellRemindRequest.resetSellRemind(goodsId);
        sellRemindRequest.Settings().setCustomError(true);
        sellRemindRequest.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                view.setSubmitEnabled(false);
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                // Errors only re-enable the control; no toast is shown.
                view.setSubmitEnabled(true);
            }

            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                view.setSubmitEnabled(true);
                if(response.isSuccess()){
                    // Shows the server's toast text rather than getMsg; a business failure shows
                    // nothing.
                    view.showToast(response.getToast());
                }
            }
        });
    }
}
