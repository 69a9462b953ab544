/*
 * Hosts the goods-detail screen: the bottom bar (cart, service, add-to-cart, buy-now) and two
 * stacked pages in a DragLayout, with GoodsDetailFragment first and GoodsDescriptionFragment
 * second. The host must be ShopGoodsDetailActivity_v24. Its presenter carries out add-to-cart,
 * buy, remind and SKU-reload requests, and it sends results back through GoodsPresenterHandler. A
 * GoodsActionDialog panel collects the quantity and forwards it to the presenter. getData and
 * refreshGoods both store the bean and then call updateView, which creates the child fragments on
 * the first call and pushes new data into them afterwards. Button taps are also reported to two
 * statistics trackers, tagged with the SKU id.
 */
package com.taldabex.community.goods.detail;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.activity.ShopGoodsDetailActivity_v24;
import com.taldabex.community.business.shop.bean.ShopConfirmOrderRequest;
import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBean;
import com.taldabex.community.business.shop.presenter.CartOrderView;
import com.taldabex.community.business.shop.weight.GoodsActionDialog;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.counter.CounterManager;
import com.taldabex.community.counter.PartialCounterListener;
import com.taldabex.community.unread.UnreadCountManager;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.share.QDAppShareBean;
import com.taldabex.community.global.func.share.ShareManager;
import com.taldabex.community.framework.widget.DragLayout;
import com.taldabex.share.bean.QDShareBean;
import com.taldabex.share.callback.ShareCallback;

import java.util.HashMap;
import java.util.Map;

public class GoodsDetailFragment2 extends QDBaseFragment implements View.OnClickListener {
    /**
     * Request code passed when onPreOrderLoaded opens the confirm-order page.
     */
    private static final int ORDER_REQUEST_CODE = 11;




    private View cartBtn;
    private Dialog dialog;
    private DragLayout dragLayout;
    private GoodsActionDialog buyPanel;
    private GoodsDetailFragment contentFragment;
    private TextView cartBadge;
    private TextView serviceBtn;
    private View serviceBtnLine;
    private TextView addCartBtn;
    private TextView buyNowBtn;
    private TextView soldOutText;

    private ShopGoodsDetailBean goodsDetail;

    private GoodsDescriptionFragment descFragment;
    private ShopGoodsDetailActivity_v24 hostActivity;

    /**
     * Adapts presenter results to this screen. Pre-order data opens confirm-order, the
     * submit-enabled state goes to both the bottom bar and the panel, and loading and message
     * calls map onto this fragment's dialog and toast.
     */
    private class GoodsPresenterHandler implements CartOrderView {

        @Override
        public void onPreOrderLoaded(ShopConfirmOrderRequest request, ShopPreOrderBean bean) {
            PageNavigator.openConfirmOrder(getActivity(), request, bean, ORDER_REQUEST_CODE);
        }

        @Override
        public void setSubmitEnabled(boolean enabled) {
            setBuyButtonsEnabled(enabled);
            // buyPanel is created in updateView, so this callback relies on updateView having run
            // before the presenter answers.
            buyPanel.setButtonsEnabled(enabled);
        }

        @Override
        public void setCartCount(int count) {
            GoodsDetailFragment2.this.setCartCount(count);
        }

        @Override
        public void dismissLoadingDialog() {
            hideLoading();
        }

        @Override
        public void showLoadingDialog() {
            showLoading();
        }

        @Override
        public void showToast(String msg) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This single instance is passed to every presenter call and to the panel's bind, so all
     * results end up in the same UI.
     */
    private GoodsPresenterHandler presenterCallback = new GoodsPresenterHandler();

    /**
     * Count shown on the cart badge; zero hides the badge (see refreshCartBadge).
     */
    private int cartCount;
    private PartialCounterListener requestTask;
    /**
     * Registered in setListener and removed in onDestroy, so it lives only as long as the
     * fragment.
     */
    private UnreadCountManager.UnreadCountListener cartListener;


        /**
         * Looks up the bar views from the inflated layout. Every other method that touches these
         * fields needs this to have run.
         */
        private void assignViews() {
            dragLayout = (DragLayout) findViewById(R.id.content_layout);
            serviceBtn = (TextView) findViewById(R.id.service_btn);
            serviceBtnLine = findViewById(R.id.service_btn_line);
            cartBtn = findViewById(R.id.cart_btn);
            cartBadge = (TextView) findViewById(R.id.cart_badge);
            addCartBtn = (TextView) findViewById(R.id.add_cart_btn);
            buyNowBtn = (TextView) findViewById(R.id.buy_now_btn);
            soldOutText = (TextView) findViewById(R.id.sold_outmessage_textview);
        }

        /**
         * Builds the share payload: goods name as title, goods text, and the first goods image. It
         * falls back to a fixed image URL when the image list is null or empty. The link is
         * AppConfig.staticBaseUrl + "/shopping/details/" + skuId, so sku "123" gives
         * ".../shopping/details/123". The skip model is a JSON string with the SKU id placed in
         * its "id" field.
         */
        private QDAppShareBean buildShareBean(ShopGoodsDetailBean data, View vCoverBtn) {
            QDAppShareBean shareBean = new QDAppShareBean();
            shareBean.setType(QDShareBean.ShareType.TextAndImage);
            shareBean.setTitle(data.getGoodsName());
            shareBean.setText(data.getGoodsDesc());
            String imgUrl = "https://img1.images.example/api/fe02be0b-ffa8-4fae-a4cb-a5bdc52482d4.jpg";
            if (data.getGoodsImg() != null && data.getGoodsImg().size() > 0) {
                //获取第一张
                imgUrl = data.getGoodsImg().get(0);
            }
            shareBean.setImageUrl(imgUrl);
            shareBean.setUrl(AppConfig.staticBaseUrl + "/shopping/details/" + data.getSkuId());
            String pushInfo = "{\"entity\":{\"pushid\":\"1452585723\",\"id\":\"" + data.getSkuId() + "\",\"pcode\":0,\"source\":\"push\",\"skno\":5004,\"url\":\"\"}}";
            shareBean.setSkipModel(pushInfo);
            return shareBean;
        }


    /**
     * A null count becomes 0. refreshCartBadge then hides the badge or rewrites the same text.
     */
    private void setCartCount(Integer count) {
        cartCount = count == null ? 0 : count.intValue();
        cartBadge.setText("" + cartCount);
        refreshCartBadge();
    }


    /**
     * Opens the panel in its action state, anchored at the tapped view. With no bean loaded yet,
     * it shows the network-disconnected toast instead.
     */
    private void onServiceClick(View v) {
        if (goodsDetail != null) {

            buyPanel.showActionLayoutState();
            buyPanel.show(v);
        } else {
            Toast.makeText(mContext, "网络断开", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Given to the content fragment as its share listener. Logged-out users go to login first.
     * With a bean, it shares through ShareManager, toasts the outcome and reports a share-click
     * event to both trackers.
     */
    private View.OnClickListener cartClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!UserCache.isLoggedIn()) {
                PageNavigator.openLoginActivity(mContext, true, true);
            } else if (goodsDetail != null) {
                //分享
                QDAppShareBean qdShareBean = buildShareBean(goodsDetail, contentFragment.getImageViewPager());
                ShareManager.getInstance().shareAllWithCallback(mContext, qdShareBean, new ShareCallback() {
                    @Override
                    public void onFail(String plateform, int code, String errorMsg) {
                        ToastUtils2.showToast(mContext, "分享失败：" + errorMsg);
                    }

                    @Override
                    public void onSuccess(String plateform) {
                        ToastUtils2.showToast(mContext, "分享成功");
                    }
                });

                // The SKU id is added to the reporter's extra params just before they are sent
                // with this event.
                HashMap<String, String> params = StatisticsReporter.getInstance().getExtraParams();
                params.put(StatisticsConstants.ParamKeys.SKU_ID, goodsDetail.getSkuId());
                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_016_03_01,StatisticsConstants.EventIds.EVENT_PRODUCTDETAIL_SHARE_CLICK,params);
                StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.productDetailShareClick, TrackingConstants.PageIds.productPage0301, trackParams);
            } else {
                Toast.makeText(mContext, "网络断开", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Given to the content fragment as its spec listener. It opens the same action-state panel as
     * onServiceClick.
     */
    private View.OnClickListener buyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onServiceClick(v);
        }
    };

    /**
     * Toggles only the two bar buttons. The panel's own buttons are toggled separately in
     * GoodsPresenterHandler.
     */
    private void setBuyButtonsEnabled(boolean enabled) {
        addCartBtn.setEnabled(enabled);
        buyNowBtn.setEnabled(enabled);
    }

    /**
     * Filled with the product id in getData and sent with each StatisticsManager event from this
     * screen.
     */
    Map<String, String> trackParams = new HashMap<>();

    @Override
    protected void getData() {
        // goodsDetail must be non-null here, because updateView and the trackParams line both read
        // from it.
        goodsDetail = (ShopGoodsDetailBean) getArguments().getSerializable("goodsDetail");
        cartCount = getArguments().getInt("goodsCartCount", 0);
        updateView();
        trackParams.put(TrackingConstants.ParamKeys.productId,goodsDetail.getSkuId());
    }

    @Override
    protected void initView() {

        assignViews();
        // Sets the service button's first visibility. Later changes come from the listener added
        // in setListener.
        updateServiceVisibility();

    }

    /**
     * Swaps in new data and count, then reruns updateView. Once the child fragments exist, that
     * takes the update branch and does not add them again.
     */
    public void refreshGoods(ShopGoodsDetailBean goodsDetail, int carcount) {
        this.goodsDetail = goodsDetail;
        cartCount = carcount;
        updateView();
    }
    /**
     * Passes the flag to the panel's setCanSubmit. This needs updateView to have created buyPanel.
     */
    public void setPanelShown(boolean shown){
        buyPanel.setCanSubmit(shown);
    }

    @Override
    public void onClick(View v) {

        // These SKU-tagged params are built once per tap and shared by the branches below,
        // including the reports fired later from the login callbacks.
        HashMap<String, String> params = StatisticsReporter.getInstance().getExtraParams();
        params.put(StatisticsConstants.ParamKeys.SKU_ID, goodsDetail.getSkuId());

        switch (v.getId()) {
            case R.id.cart_btn:
                PageNavigator.openCart(mContext);
                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_016_04_02,StatisticsConstants.EventIds.EVENT_PRODUCTDETAIL_CART_CLICK);
                StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.productDetailCartClick,TrackingConstants.PageIds.productPage0402, trackParams);
                break;
            case R.id.service_btn:
                UmengEventTracker.getInstance().onEvent("event_onlineServiceClick", "触发点", "乐购商品详情");
                PageNavigator.trackGoodsDetail(getActivity(),goodsDetail);
                StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.productDetailOnlineServiceTabClick,TrackingConstants.PageIds.productPage0401, trackParams);
                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_016_04_01,StatisticsConstants.EventIds.EVENT_PRODUCTDETAIL_ONLINE_SERVICE_TAB_CLICK,params);
                break;
            case R.id.add_cart_btn: {
                // The panel opens only from the ForwardCallback handed to
                // UserCache.checkLoginThen, and it opens in its add-to-cart state.
                UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {
                    @Override
                    public void onForward() {
                        if (goodsDetail != null) {

                            buyPanel.showAddCartState();
                            buyPanel.show(v);

                            StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_016_04_03,StatisticsConstants.EventIds.EVENT_PRODUCTDETAIL_ADD_TO_CART_CLICK,params);
                            StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.productDetailAddToCartClick,TrackingConstants.PageIds.productPage0403, trackParams);
                        } else {
                            Toast.makeText(mContext, "网络断开", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            break;
            case R.id.buy_now_btn: {
                UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {
                    @Override
                    public void onForward() {
                        if (goodsDetail != null) {
                            // Status -1 shows the sold-out message instead of opening the panel.
                            // Any other status opens it in buy state and reports the buy click.
                            if (goodsDetail.getBuyBtnStatus() == -1) {
                                Toast.makeText(mContext, goodsDetail.getSoldOutMsg(), Toast.LENGTH_SHORT).show();
                            } else {

                                buyPanel.showBuyState();
                                buyPanel.show(v);

                                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_016_04_03_ALT,StatisticsConstants.EventIds.EVENT_PRODUCTDETAIL_BUY_CLICK,params);
                                StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.productDetailBuyClick,TrackingConstants.PageIds.productPage0404, trackParams);
                            }
                        } else {
                            Toast.makeText(mContext, "网络断开", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
            break;
            default:
                break;
        }
    }

    /**
     * Zero hides the badge; any other value, negative included, is shown as text.
     */
    private void refreshCartBadge() {
        if (cartCount == 0) {
            cartBadge.setVisibility(View.GONE);
        } else {
            cartBadge.setText("" + cartCount);
            cartBadge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clearing the fragment fields turns the DragLayout page callbacks into no-ops, since they
     * check contentFragment. The counter removal sits in a try so that an exception there still
     * lets super.onDestroy run.
     */
    @Override
    public void onDestroy() {
        contentFragment = null;
        descFragment = null;
        UnreadCountManager.getInstance().removeListener(cartListener);
        try {
            CounterManager.getInstance().removeListener(requestTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

        // Casts the host. A different host activity throws ClassCastException here, and updateView
        // depends on its presenter and window.
        hostActivity=(ShopGoodsDetailActivity_v24)getActivity();
    }

    @Override
    protected void setListener() {
        cartBtn.setOnClickListener(this);
        serviceBtn.setOnClickListener(this);
        addCartBtn.setOnClickListener(this);
        buyNowBtn.setOnClickListener(this);

        // On each unread-status change, the service button's visibility is recomputed. The count
        // passed in is not used.
        cartListener = new UnreadCountManager.UnreadCountListener() {

            @Override
            public void onStatusChanged(Integer msgCount) {
                updateServiceVisibility();

            }
        };
        UnreadCountManager.getInstance().addListener(cartListener);

    }

    /**
     * The service button and its divider line are shown or hidden together, following
     * UnreadCountManager.isEnabled.
     */
    private void updateServiceVisibility() {
        if (UnreadCountManager.getInstance().isEnabled()) {
            serviceBtn.setVisibility(View.VISIBLE);
            serviceBtnLine.setVisibility(View.VISIBLE);
        } else {
            serviceBtn.setVisibility(View.GONE);
            serviceBtnLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updateView() {
        // Skips all work once the fragment is detached or the host is finishing, because the steps
        // below use the host's fragment manager and window.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        // The panel is created once and kept. bind is called on every update with the current bean
        // and a fresh listener.
        if(buyPanel==null){
            buyPanel=new GoodsActionDialog();
        }
        buyPanel.bind(hostActivity, goodsDetail,hostActivity.goodsDetailPresenter, presenterCallback, new GoodsActionDialog.GoodsActionListener() {
            @Override
            public void onAddToCart(int count) {
                // Adds the quantity chosen in the panel for the current SKU, with results going to
                // presenterCallback.
                hostActivity.goodsDetailPresenter.addToCart(mContext, goodsDetail.getSkuId(), count, goodsDetail.getGoodsName(), presenterCallback);
            }

            @Override
            public void onBuy(int count) {
                hostActivity.goodsDetailPresenter.buyNow(mContext, goodsDetail.getSkuId(), count, goodsDetail.getGoodsName(), goodsDetail.getMarkingCode(), presenterCallback);
            }

            @Override
            public void setBackgroundAlpha(float alpha) {
                // Dims the host window behind the panel by writing alpha into its layout params.
                WindowManager.LayoutParams lp = hostActivity.window.getAttributes();
                lp.alpha = alpha; //0.0-1.0
                hostActivity.window.setAttributes(lp);
            }

            @Override
            public void onSkuChanged(String skuId) {
                // Picking another SKU in the panel asks the presenter to load that SKU's detail
                // for the host activity.
                hostActivity.goodsDetailPresenter.loadGoodsDetail(skuId,hostActivity);
            }
        });
        // The first call creates both child fragments with the same bean and adds them to the two
        // DragLayout containers in one transaction. commitAllowingStateLoss lets the add go
        // through even after state has been saved. Later calls only push the new bean into the
        // panel and both fragments.
        if (contentFragment == null) {
            refreshCartBadge();
            contentFragment = new GoodsDetailFragment();

            Bundle args = new Bundle();
            args.putSerializable("goodsDetail", goodsDetail);
            contentFragment.setArguments(args);
            descFragment = new GoodsDescriptionFragment();
            Bundle descArgs = new Bundle();
            descArgs.putSerializable("goodsDetail", goodsDetail);
            descFragment.setArguments(descArgs);
            hostActivity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.first_content, contentFragment)
                    .add(R.id.second_content, descFragment)
                    .commitAllowingStateLoss();
            // Dragging to the first page shows the host's tab title and resumes the image
            // auto-scroll. Dragging to the second page hides the title and stops the scroll.
            dragLayout.setPageChangeListener(new DragLayout.PageChangeListener() {

                @Override
                public void onDragFirst() {
                    if (contentFragment != null) {
                        hostActivity.showTabTitle();
                        contentFragment.startAutoScroll();
                    }
                }

                @Override
                public void onDragSecond() {
                    if (contentFragment != null) {
                        hostActivity.hideTabTitle();
                        contentFragment.stopAutoScroll();
                    }
                }
            });

            // Hooks the content fragment's share and spec actions to this fragment's listeners,
            // defined above.
            contentFragment.setShareClickListener(cartClickListener);
            contentFragment.setSpecClickListener(buyClickListener);
        } else {
            //更新购物操作面板的信息
            buyPanel.setGoodsDetail(goodsDetail);
            buyPanel.refreshCountText();
            buyPanel.refreshCountLimit();
            buyPanel.bindBuyButton();
            contentFragment.setGoodsDetail(goodsDetail);
            descFragment.setGoodsDetail(goodsDetail);

        }

        //货物支持加入购物车
        if (goodsDetail.getSupportCart() == 0) {
            addCartBtn.setVisibility(View.GONE);
        } else {
            addCartBtn.setVisibility(View.VISIBLE);
        }

        // Buy status picks the bar state. With -2, both buttons are disabled and their listeners
        // stay. With 0, buy-now becomes a remind-to-sell button, add-to-cart is hidden and the
        // sold-out message shows. Any other value, -1 included, restores normal buying: buttons
        // enabled, message hidden, add-to-cart per supportCart. For example, status 0 followed by
        // a refresh with status 1 swaps the remind listener back to this fragment's onClick.
        if (goodsDetail.getBuyBtnStatus() == -2) {
            setBuyButtonsEnabled(false);
        } else if (goodsDetail.getBuyBtnStatus() == 0) {
            setBuyButtonsEnabled(true);
            addCartBtn.setVisibility(View.GONE);
            soldOutText.setText(goodsDetail.getSoldOutMsg());
            soldOutText.setVisibility(View.VISIBLE);
            buyNowBtn.setText(goodsDetail.getBuyBtnName());
            // This replaces the listener, so a tap calls remindSell and does not reach the
            // buy_now_btn case in onClick.
            buyNowBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hostActivity.goodsDetailPresenter.remindSell(goodsDetail.getSkuId(),presenterCallback);
                }
            });
        } else {
            setBuyButtonsEnabled(true);
            soldOutText.setVisibility(View.GONE);

            if (goodsDetail.getSupportCart() == 0) {
                addCartBtn.setVisibility(View.GONE);
            } else {
                addCartBtn.setVisibility(View.VISIBLE);
            }

            refreshCartBadge();
            buyNowBtn.setText(goodsDetail.getBuyBtnName());
            // Puts this fragment back as the listener, undoing the remind-to-sell listener that
            // status 0 installs.
            buyNowBtn.setOnClickListener(this);
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.shop_fragment_goods_detail_v24;
    }



}
