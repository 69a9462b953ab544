/*
 * Loads a goods detail by id, then either toasts that the item cannot go into the cart or shows a
 * reusable add-to-cart dialog anchored to a view. The id, source id and anchor from each call are
 * kept in fields so the dialog callbacks can reuse them. Picking another sku in the dialog runs
 * the whole flow again with the sku id in place of the goods id. Loading, toasts and window
 * dimming all go through the host fragment.
 */
package com.taldabex.community.business.shop.presenter;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.taldabex.community.business.shop.bean.ShopConfirmOrderRequest;
import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBean;
import com.taldabex.community.business.shop.weight.GoodsActionDialog;
import com.taldabex.community.framework.fragment.QDBaseFragment;

public class AddToCartPresenter {

    /**
     * Passed to the dialog through bind and also used for the cart submission, so the dialog and
     * the submit share one presenter instance.
     */
    private ShopActionPresenter goodsDetailPresenter;

    //弹窗管理
    private GoodsActionDialog cartDialog;
    //fragment
    private QDBaseFragment fragment;
    //保存当前添加对象
    private String goodsId;
    private String sourceId;
    private View anchorView;

    public AddToCartPresenter(QDBaseFragment fragment) {
        this.fragment = fragment;
        goodsDetailPresenter = new ShopActionPresenter();
    }

    /**
     * The arguments are stored in fields before the request. When the fragment is not added,
     * nothing else happens: no loading indicator and no request.
     */
    public void addToCart(final String goodsId, final String sourceId, final View anchor) {
        this.goodsId = goodsId;
        this.sourceId = sourceId;
        this.anchorView = anchor;

        if(fragment.isAdded()){
            goodsDetailPresenter.loadGoodsDetail(goodsId, new GoodsDetailView() {
                @Override
                public void dissmissLoadingDialog() {
                    fragment.hideLoading();
                }

                @Override
                public void setGoodsDetailData(ShopGoodsDetailBean data, int type) {
                    if (null != data) {

                        // A supportCart of 0 only shows the toast. Any other value opens or
                        // refreshes the dialog.
                        if (data.getSupportCart() == 0) {
                            //商品不支持购物车
                            String noSupport = "该商品暂不支持加入购物车";
                            Toast.makeText(fragment.getContext(), noSupport, Toast.LENGTH_SHORT).show();
                        } else {
                            // The dialog is created once and then reused. bind runs on every load
                            // with the fresh detail data and new callback objects.
                            if (null == cartDialog) {
                                cartDialog = new GoodsActionDialog();
                            }
                            cartDialog.bind(fragment.getContext(), data, goodsDetailPresenter,
                                    new CartOrderCallback(), new CartDialogCallback());
                            cartDialog.showAddCartState();
                            // When the dialog is already visible, for example after onSkuChanged
                            // ran addToCart again, its content is refreshed in place instead of
                            // being shown a second time.
                            if (cartDialog.isShowing()) {
                                cartDialog.setCanSubmit(true);
                                cartDialog.setGoodsDetail(data);
                                cartDialog.refreshCountText();
                                cartDialog.refreshCountLimit();
                                cartDialog.bindBuyButton();
                            } else {
                                cartDialog.show(anchor);
                            }
                        }
                    }


                }


                @Override
                public void showLoadingDialog() {
                    fragment.showLoading();
                }


                @Override
                public void showToast(String msg) {
                    Toast.makeText(fragment.getContext(), msg, Toast.LENGTH_SHORT).show();
                }


            });// end of loadGoodsDetail

        }

    }// end of addToCart


    /**
     * Only the loading and toast hooks do anything here. Cart count, submit state and pre-order
     * events are ignored.
     */
    private class CartOrderCallback implements CartOrderView {
        @Override
        public void setCartCount(int i) {

        }

        @Override
        public void setSubmitEnabled(boolean b) {

        }

        @Override
        public void onPreOrderLoaded(ShopConfirmOrderRequest shopConfirmOrderRequest, ShopPreOrderBean shopPreOrderBean) {

        }

        @Override
        public void dismissLoadingDialog() {
            fragment.hideLoading();
        }

        @Override
        public void showLoadingDialog() {
            fragment.showLoading();
        }

        @Override
        public void showToast(String msg) {
            Toast.makeText(fragment.getContext(), msg, Toast.LENGTH_SHORT).show();
        }


    }

    private class CartDialogCallback implements GoodsActionDialog.GoodsActionListener {
        @Override
        public void onSkuChanged(String skuId) {
            // Re-enters addToCart with the sku id. This overwrites the goodsId field, so a later
            // onAddToCart submits the sku id together with the same source and anchor.
            addToCart(skuId, sourceId, anchorView);
        }

        @Override
        public void onAddToCart(int cartNum) {
            // Submits whatever goodsId was stored by the latest addToCart call, with a new
            // callback that only forwards loading and toasts.
            goodsDetailPresenter.addToCart(fragment.getContext(), goodsId, cartNum, sourceId, new CartOrderCallback());
        }

        @Override
        public void onBuy(int cartNum) {
        }

        @Override
        public void setBackgroundAlpha(float bgAlpha) {
            // Dims the host window by changing its alpha. It is skipped when the fragment is
            // detached, because getActivity can then return null.
            if (fragment.isAdded()) {
                WindowManager.LayoutParams lp = fragment.getActivity().getWindow().getAttributes();
                lp.alpha = bgAlpha;
                fragment.getActivity().getWindow().setAttributes(lp);
            }
        }
    }
}
