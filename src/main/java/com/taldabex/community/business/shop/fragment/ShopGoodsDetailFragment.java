/*
 * Hosts the goods detail screen: a drag layout with the first page and web detail page as child
 * fragments, plus a bottom bar with service, cart, add-to-cart and buy buttons and a specification
 * popup. The first updateView call creates and adds both children; later calls, such as from
 * setGoodsDetailAndCount, push the new goods into the popup and the existing children instead.
 * Cart count changes reach the badge through PresenterCallback, and a listener registered with
 * UnreadCountManager in setListener is removed in onDestroy. The host activity must be
 * ShopGoodsDetailActivity_v24, since onQdCreated casts to it and updateView uses its fragment
 * manager and popupParent.
 */
package com.taldabex.community.business.shop.fragment;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.common.func.analytics.AnalyticsRouter;
import com.taldabex.community.common.core.constants.RequestConstants.ApiConstants.ApiCodes;
import com.taldabex.community.common.core.constants.RequestConstants.ApiConstants.ApiMethods;
import com.taldabex.community.common.core.constants.RequestConstants.ApiConstants.ParamKeys;
import com.taldabex.community.common.core.constants.RequestConstants.TrackConstants;
import com.taldabex.community.common.core.constants.RequestConstants.TrackConstants.TrackEvents;
import com.taldabex.community.common.core.constants.RequestConstants.TrackConstants.TrackPages;
import com.taldabex.community.common.core.manager.ProjectManager;
import com.taldabex.community.common.func.router.ActivityRouter;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.base.config.ServerUrls;
import com.taldabex.community.unread.UnreadCountManager.UnreadCountListener;
import com.taldabex.community.unread.UnreadCountManager;
import com.taldabex.community.unread.UnreadCountManager;
import com.taldabex.community.unread.UnreadCountManager.UnreadCountListener;
import com.taldabex.community.business.shop.activity.ShopGoodsDetailActivity_v24;
import com.taldabex.community.business.shop.bean.ShopConfirmOrderRequest;
import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBean;
import com.taldabex.community.business.shop.presenter.ShopPresenterCallback;
import com.taldabex.community.business.shop.weight.ShopGoodsDetailPopup;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.share.QDAppShareBean;
import com.taldabex.community.global.func.widget.DragLayout;
import com.taldabex.share.bean.QDShareBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 商品详情页面
 * 
 */
public class ShopGoodsDetailFragment extends QDBaseFragment implements
		View.OnClickListener {

	/**
	 * Request code passed when the confirm-order screen is started for a result.
	 */
	private static final int REQUEST_CODE = 11;


	private DragLayout contentLayout;// 整个内容布局

	private TextView serviceButton;// 客服按钮

	private View serviceButtonLine ;//客服和购物车按钮中间的线

	private Dialog dialog;

	private View cartButton;// 购物车按钮

	private TextView cartBadge;// 购物车Badge

	private TextView addCartButton;// 加入购物车

	private TextView buyNowButton;// 立即购买

	private TextView soldOutText;// 售罄说明

	ShopGoodsDetailBean goodsDetail;// 数据类

	private int cartCount;// 购物车数目

	ShopGoodsDetailFirstFragment firstFragment;// 第一页

	private ShopGoodsDetailWebFragment webFragment;// 第二页

	ShopGoodsDetailActivity_v24 activity;

	ShopGoodsDetailPopup goodsDetailPopup;

	private UnreadCountListener cartListener;

	private UnreadCountListener stateListener;
	
	/**
	 * Receives popup and presenter events and routes them to this fragment's badge, loading state,
	 * toasts and buttons.
	 */
	PresenterCallback presenterCallback = new PresenterCallback();

	/**
	 * Tracking parameters for cart and service click events; the SKU id is added in getData.
	 */
	Map<String,String> trackParams = new HashMap<String,String>();

	/* ********* 变量初始化 ********* */
	private void assignViews() {
		this.contentLayout = (DragLayout) findViewById(R.id.content_layout);
		this.serviceButton = (TextView) findViewById(R.id.service_btn);
		this.serviceButtonLine = findViewById(R.id.service_btn_line);
		this.cartButton = findViewById(R.id.cart_btn);
		this.cartBadge = (TextView) findViewById(R.id.cart_badge);
		this.addCartButton = (TextView) findViewById(R.id.add_cart_btn);
		this.buyNowButton = (TextView) findViewById(R.id.buy_now_btn);
		this.soldOutText = (TextView) findViewById(R.id.sold_outmessage_textview);
	}

	/**
	 * A count of zero hides the badge; any other value is shown as text.
	 */
	private void refreshCartBadge() {
		if (cartCount == 0) {
			cartBadge.setVisibility(View.GONE);
		} else {
			cartBadge.setText(cartCount + "");
			cartBadge.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 根据状态显示或隐藏客服按钮
	 */
	final void updateServiceVisibility() {
		// Both the service button and its divider show when UnreadCountManager reports the service
		// as visible, and both hide otherwise.
		boolean isNeedHideServiceBtn = UnreadCountManager.getInstance().isServiceVisible();
		if (isNeedHideServiceBtn) {
			serviceButton.setVisibility(View.VISIBLE);
			serviceButtonLine.setVisibility(View.VISIBLE);
		} else {
			serviceButton.setVisibility(View.GONE);
			serviceButtonLine.setVisibility(View.GONE);
		}
	}

	@Override
	protected int getQdContentView() {
		return R.layout.shop_fragment_goods_detail_v24;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		activity = (ShopGoodsDetailActivity_v24) getActivity();
	}

	/**
	 * Arguments must contain "goodsDetail" because updateView and the tracking put dereference it;
	 * the cart count defaults to 0.
	 */
	@Override
	protected void getData() {
		this.goodsDetail = (ShopGoodsDetailBean) getArguments().getSerializable(
				"goodsDetail");
		cartCount = getArguments().getInt("goodsCartCount", 0);
		updateView();
		trackParams.put(TrackConstants.TrackParamKeys.SKU_ID,goodsDetail.getSkuId());
	}

	@Override
	protected void initView() {
		assignViews();
		// 更新客服按钮显示状态
		updateServiceVisibility();
	}

	@Override
	protected void setListener() {
		cartButton.setOnClickListener(this);
		serviceButton.setOnClickListener(this);
		addCartButton.setOnClickListener(this);
		buyNowButton.setOnClickListener(this);
		/* 购物车状态监听 */
		stateListener = new CartStateCallback(this);
		// Registered here and removed in onDestroy.
		UnreadCountManager.getInstance().addListener(stateListener);
	}

	@Override
	protected void updateView() {
		// Skips work when the fragment is detached or its activity is closing.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		// The popup is created once and re-initialised with the current goods on every update.
		if (goodsDetailPopup == null) {
			goodsDetailPopup = new ShopGoodsDetailPopup();
		}
		goodsDetailPopup.init(activity, goodsDetail, activity.popupParent , presenterCallback,
				new PopupCallback(this));

		// First call builds both child pages; each gets its own Bundle holding the same goods
		// object.
		if (firstFragment == null) {
			/* 购物车数量 */
			refreshCartBadge();
			FragmentManager fm = activity.getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			/* 第一页 */
			firstFragment = new ShopGoodsDetailFirstFragment();
			Bundle data = new Bundle();
			data.putSerializable("goodsDetail", goodsDetail);
			firstFragment.setArguments(data);
			/* 第二页 */
			webFragment = new ShopGoodsDetailWebFragment();
			Bundle data1 = new Bundle();
			data1.putSerializable("goodsDetail", goodsDetail);
			webFragment.setArguments(data1);
			// commitAllowingStateLoss lets the add go through even if state was already saved, at
			// the cost of possibly losing it on restore.
			ft.add(R.id.first_content, firstFragment)
					.add(R.id.second_content, webFragment).commitAllowingStateLoss();

			/* 设置第二页监听 */
			contentLayout.setPageChangeListener(new PageChangeListener(this));

			// Set right after the commit, before the child's view is created, so its setListener
			// finds them.
			firstFragment.setShareClickListener(this.shareClickListener);

			firstFragment.setSpecClickListener(this.specClickListener);

		} else {
			/* 主要用于切换商品详情后 同时更新popup中的数据 */
			goodsDetailPopup.setGoodsDetail(goodsDetail);
			// Refreshes the popup's specifications, count and buttons for the newly set goods
			// before the child pages rebind.
			goodsDetailPopup.updateSpecs();
			goodsDetailPopup.updateCount();
			goodsDetailPopup.updateButtons();

			firstFragment.setGoodsDetail(goodsDetail);
			webFragment.setGoodsDetail(goodsDetail);
		}
		// 加入购物车

		if (goodsDetail.getSupportCart() == 0) {
			// Add-to-cart shows only when the goods support the cart; the sold-out branch below
			// hides it regardless.
			addCartButton.setVisibility(View.GONE);
		} else {
			addCartButton.setVisibility(View.VISIBLE);
		}

		// Buy status -2 disables both buttons, 0 is the sold-out mode, and any other value is the
		// normal buying state.
		if (goodsDetail.getBuyBtnStatus() == -2) {
			setBuyEnabled(false);
		} else if (goodsDetail.getBuyBtnStatus() == 0) {
			// Sold-out mode keeps the buy button enabled but replaces its click handler with
			// SoldOutClickListener and shows the sold-out message.
			setBuyEnabled(true);
			addCartButton.setVisibility(View.GONE);
			soldOutText.setText(goodsDetail.getSoldOutMsg());
			soldOutText.setVisibility(View.VISIBLE);
			buyNowButton.setText(goodsDetail.getBuyBtnName());
			buyNowButton.setOnClickListener(new SoldOutClickListener(this));
		} else {// 去购买按钮或者购物车，可以点击
			// Normal mode restores this fragment as the buy handler, undoing a previous sold-out
			// handler after a goods switch.
			setBuyEnabled(true);
			soldOutText.setVisibility(View.GONE);
			if (goodsDetail.getSupportCart() == 0) {
				addCartButton.setVisibility(View.GONE);
			} else {
				addCartButton.setVisibility(View.VISIBLE);
			}
			refreshCartBadge();
			buyNowButton.setText(goodsDetail.getBuyBtnName());
			buyNowButton.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(final View v) {
		// Every click gets the common analytics parameters plus the SKU id.
		HashMap params = AnalyticsRouter.getInstance().getCommonParams();
		params.put(ParamKeys.SKU_ID, goodsDetail.getSkuId());

		switch (v.getId()) {
		case R.id.add_cart_btn:/* 加入购物车 */
			// Add-to-cart and buy-now first go through ProjectManager.checkProject, and the action
			// continues in the listener it is given.
			ProjectManager.checkProject(mContext,new AddCartProjectListener(this,v,params));
			break;
		case R.id.buy_now_btn:/* 立即购买 */
			ProjectManager.checkProject(mContext,new BuyNowProjectListener(this,v,params));
			break;
		case R.id.cart_btn:/* 购物车按钮 */
			ActivityRouter.startCartActivity(mContext);
			AnalyticsRouter.getInstance().report(ApiCodes.GOODS_DETAIL_CART, ApiMethods.GOODS_DETAIL_CART);
			EventTracker.getInstance().onEvent(TrackEvents.GOODS_DETAIL_CART,TrackPages.GOODS_DETAIL_CART,trackParams);
			break;
		case R.id.service_btn:/* 客服按钮 */
			EventTracker.getInstance().onEvent("event_onlineServiceClick", "\u89e6\u53d1\u70b9", "\u4e50\u8d2d\u5546\u54c1\u8be6\u60c5");
			ActivityRouter.startOnlineService(getActivity(),goodsDetail);
			EventTracker.getInstance().onEvent(TrackEvents.GOODS_DETAIL_SERVICE,TrackPages.GOODS_DETAIL_SERVICE,trackParams);
			AnalyticsRouter.getInstance().reportWithParams(ApiCodes.GOODS_DETAIL_SERVICE,ApiMethods.GOODS_DETAIL_SERVICE,params);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		firstFragment = null;
		webFragment = null;
		// Unregisters from UnreadCountManager so it stops calling back into this destroyed
		// fragment; the second removal is wrapped so an exception is only printed.
		UnreadCountManager.getInstance().removeListener(stateListener);
		try {
			UnreadCountManager.getInstance().removeListener(cartListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * Forwards presenter events to the fragment; enabling or disabling buying affects both the
	 * bottom bar and the popup buttons.
	 */
	class PresenterCallback implements ShopPresenterCallback {

		private PresenterCallback() {
		}

		@Override
		public void onCartCountChanged(int count) {
			setCartCount(count);
		}

		@Override
		public void onShowLoading() {
			showLoading();
		}

		@Override
		public void onHideLoading() {
			hideLoading();
		}

		@Override
		public void showToast(String msg) {
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onConfirmOrder(ShopConfirmOrderRequest shopConfirmOrderRequest,
				ShopPreOrderBean orderBean) {
			ActivityRouter.startConfirmOrderForResult(getActivity(), shopConfirmOrderRequest,
					orderBean, REQUEST_CODE);
		}

		@Override
		public void onBuyEnabledChanged(boolean b) {
			setBuyEnabled(b);
			goodsDetailPopup.setButtonsEnabled(b);
		}
		
	}

	/* ********* 设置cartCount ********* */
	private void setCartCount(Integer count) {
		// A null count is treated as 0 before the badge is refreshed.
		this.cartCount = count == null ? 0 : count;
		cartBadge.setText(cartCount + "");
		refreshCartBadge();
	}

	/* ********* 按钮可用状态 ********* */
	private void setBuyEnabled(boolean enabled) {
		// Enables or disables add-to-cart and buy-now together.
		addCartButton.setEnabled(enabled);
		buyNowButton.setEnabled(enabled);
	}

	/* ********* 是否显示Popup ********* */
	public void setPopupVisible(boolean visible) {
		// Requires that updateView has already created the popup.
		goodsDetailPopup.setShowing(visible);
	}

	/**
	 * Created during instance initialisation and handed to the first page in updateView.
	 */
	private View.OnClickListener shareClickListener = new ShareClickListener(this);

	/**
	 * Builds a text-and-image share item from the goods name and description; the first carousel
	 * image is used, or a fixed default image when there is none.
	 */
	private QDAppShareBean buildShareBean(ShopGoodsDetailBean goodsDetail, View view){
	    QDAppShareBean shareBean = new QDAppShareBean();
		shareBean.setType(QDShareBean.ShareType.TextAndImage);
		shareBean.setTitle(goodsDetail.getGoodsName());
		shareBean.setText(goodsDetail.getGoodsDesc());
		if(goodsDetail.getGoodsImg()!=null&&goodsDetail.getGoodsImg().size()>0){
			shareBean.setImageUrl(goodsDetail.getGoodsImg().get(0));
		}else{
			shareBean.setImageUrl("https://img1.cdn.example/share-default.jpg");
		}
		// The share link and the skip model JSON both embed the SKU id.
		shareBean.setUrl(ServerUrls.SHARE_HOST + "/shopping/details/" + goodsDetail.getSkuId());
		shareBean.setSkipModel("{\"entity\":{\"pushid\":\"1452585723\",\"id\":\""+goodsDetail.getSkuId()+"\",\"pcode\":0,\"source\":\"push\",\"skno\":5004,\"url\":\"\"}}");
		return shareBean;
	}

	private View.OnClickListener specClickListener = new SpecClickListener(this);

	/* ********* 设置整个Bean和购物车数量 ********* */
	public void setGoodsDetailAndCount(ShopGoodsDetailBean goodsDetail, int cartCount) {
		// Replaces goods and cart count and rebinds; after the first bind this takes the update
		// branch of updateView.
		this.goodsDetail = goodsDetail;
		this.cartCount = cartCount;
		updateView();
	}

	/**
	 * Prepares and shows the popup anchored at the given view; without goods data it only shows a
	 * toast.
	 */
	final void showShare(View v) {
		if (goodsDetail != null) {
			goodsDetailPopup.prepare();
			goodsDetailPopup.show(v);
		} else {
			Toast.makeText(mContext, "\u7f51\u7edc\u65ad\u5f00", Toast.LENGTH_SHORT).show();
		}
	}

}
