/*
 * Shows a shop goods detail page inside ShopGoodsDetailActivity_v24 and drives its bottom bar of
 * cart, customer service, add-to-cart and buy buttons. getData reads the goods bean and cart count
 * from the arguments, then updateView runs. On its first run, updateView adds the image fragment
 * and the web fragment and wires the drag paging between them; later runs, triggered by
 * setGoodsDetailBean, push the new bean into the existing dialog and child fragments. The buttons
 * open a GoodsSpecifationDialog whose callbacks call the activity's presenter, and the presenter
 * reports back through onRequestListener. The message badge adds remind counts to the Rong Cloud
 * unread count and is kept current by global listeners that onDestroyView removes.
 */
package com.taldabex.community.business.shop.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeMessageRemindBean;
import com.taldabex.community.business.shop.activity.ShopGoodsDetailActivity_v24;
import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBeanV23;
import com.taldabex.community.business.shop.persenter.IGoodsDragViewPersenter;
import com.taldabex.community.business.shop.weight.GoodsSpecifationDialog;
import com.taldabex.community.business.shop.weight.GoodsSpecifationDialog.OnSpecifationListener;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.framework.widget.DragLayout;
import com.taldabex.community.framework.widget.DragLayout.PageChangeListener;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.umeng.UmengAnalysis;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.ImageUtils;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.SPUtil.UserSP;
import com.taldabex.community.global.utils.UmengShare;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.taldabex.community.global.webview.view.CustomPopup;
import com.selvevio.sdk.utils.IntegerUtil;
import com.selvevio.uicomp.widget.badge.BadgeView;

public class ShopGoodsDetailFragment_v24 extends QDBaseFragment implements OnClickListener{

	private ShopGoodsDetailBean goodsDetail;
	private Dialog dialog;
	private DragLayout contentLayout;
	private ShopGoodsDetailFirstFragment firstFragment;
	private ShopGoodsDetailWebFragment secondFragment;
	private TextView serviceBtn, cartBtn, addCartBtn, buyNowBtn,soldOutMsgText;
	private View serviceBtnLine;
	private BadgeView rightBtnBadgeView , cartBtnBadge;
	private CustomPopup sharePopup;
	private UmengShare umengShare;
	/**
	 * Count shown on the cart badge; zero hides the badge.
	 */
	private int cartCount;
	private ShopGoodsDetailActivity_v24 activity_v24;
	private GoodsSpecifationDialog goodsSpecifationDialog;
	private QdApplication.ServiceOnlineStatusChangeListener serviceStatusListener;
	private RongCloudEvent.TotalMessageChangeObserver totalMessageObserver;
	private QdApplication.MsgNumChangeListener msgNumChangeListener;
	/**
	 * Request code passed with the pre-order when the confirm-order page is opened.
	 */
	private static final int PayRequestCode =  11;

	/**
	 * A single instance is given to the dialog and to every presenter call, so all results come
	 * back to this fragment's views.
	 */
	private  onRequestListener onRequestListener = new onRequestListener();

	/**
	 * Sharing needs a logged-in user; otherwise the login page opens. The share targets are
	 * rebuilt from the current bean each time, before the popup shows.
	 */
	private OnClickListener onShareClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!UserInfoUtil.isLogin()) {
				PageCtrl.start2LoginActivity(mContext, true, true);
			} else {

				if(goodsDetail != null){
					setShareContent(goodsDetail, firstFragment.getGoodsImgViewPager());
					sharePopup.show();
				}else{
					Toast.makeText(mContext, "网络断开", Toast.LENGTH_SHORT).show();
				}
				
			}
		}
	};

	private OnClickListener onMessageClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			PageCtrl.start2MessageCenter(mContext);
		}
	};

	@Override
	protected int getQdContentView() {
		return R.layout.shop_fragment_goods_detail_v24;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		sharePopup = new CustomPopup(getActivity());
		umengShare = new UmengShare(getContext(), getActivity());
		// Casts the host activity, so this fragment only works inside ShopGoodsDetailActivity_v24;
		// activity_v24 must be set here before updateView uses it.
		activity_v24=(ShopGoodsDetailActivity_v24)getActivity();
	}

	@Override
	protected void initView() {
		// assignViews must run first, because setServiceBtn uses serviceBtn and the badge setup
		// uses the activity's message button.
		assignViews();
		initSocialMessageBadgeView();
		setServiceBtn();
	}

	public void setGoodsDetailBean(ShopGoodsDetailBean goodsDetail, int cartCount){
		this.goodsDetail = goodsDetail;
		this.cartCount = cartCount;
		// Once the child fragments exist, updateView takes its refresh branch instead of
		// rebuilding.
		updateView();
	}

	/**
	 * 设置商品详情的刷新状态
	 * 
	 * @param isSuccess
	 */
	public void setGoodsRefreshStatus(boolean isSuccess) {
		// Works only after updateView has created the dialog.
		goodsSpecifationDialog.setSupportBuy(isSuccess);
	}

	private void assignViews() {
		contentLayout = (DragLayout) findViewById(R.id.content_layout);
		serviceBtn= (TextView)findViewById(R.id.service_btn);
		serviceBtnLine= (View)findViewById(R.id.service_btn_line);
		cartBtn= (TextView)findViewById(R.id.cart_btn);
		addCartBtn = (TextView) findViewById(R.id.add_cart_btn);
		buyNowBtn = (TextView) findViewById(R.id.buy_now_btn);
		soldOutMsgText = (TextView) findViewById(R.id.sold_outmessage_textview);
	}
	
	private void setServiceBtn() {
		// The service button and its divider appear only while the global status equals the open
		// value; the status listener reruns this check.
		if(QdApplication.ServiceOnlineStatus.equals(QdApplication.ServiceOnlineOpen)) {
			serviceBtn.setVisibility(View.VISIBLE);
			serviceBtnLine.setVisibility(View.VISIBLE);
		} else {
			serviceBtn.setVisibility(View.GONE);
			serviceBtnLine.setVisibility(View.GONE);
		}
	}


	@Override
	protected void setListener() {
		cartBtn.setOnClickListener(this);
		serviceBtn.setOnClickListener(this);
		addCartBtn.setOnClickListener(this);
		buyNowBtn.setOnClickListener(this);
		initImListener();
		
		// Kept in a field so that onDestroyView can remove this same instance from the global
		// list.
		serviceStatusListener = new QdApplication.ServiceOnlineStatusChangeListener() {
			@Override
			public void onStatusChange(Integer status) {
				setServiceBtn();
			}
		};
		QdApplication.addServiceOnlineStatusChangeListeners(serviceStatusListener);
	}

	@Override
	public void onDestroyView() {
		// Removes the listeners that setListener and initImListener put on the global registries.
		RongCloudEvent.getInstance().unRegistTotalMessageListener(totalMessageObserver);
		QdApplication.getMsgNumChangeListeners().remove(msgNumChangeListener);
		QdApplication.getServiceOnlineStatusChangeListeners().remove(serviceStatusListener);
		super.onDestroyView();
	}

	@Override
	protected void getData() {
		// The arguments must carry "goodsDetail"; the cart count falls back to 0 when it is
		// absent.
		goodsDetail = (ShopGoodsDetailBean) getArguments().getSerializable("goodsDetail");
		cartCount = getArguments().getInt("goodsCartCount", 0);
		updateView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.cart_btn:
			PageCtrl.start2CartActivity(mContext);
			break;
			
		case R.id.add_cart_btn:
			if(goodsDetail != null){
				// The dialog's mode is set before it is shown, so it opens in add-to-cart mode
				// here and in buy mode below.
				goodsSpecifationDialog.showAddCart();
				
				goodsSpecifationDialog.showGoodsDetailAction(v);
			}else{
				Toast.makeText(mContext, "网络断开", Toast.LENGTH_SHORT).show();
			}
			break;
			
		case R.id.buy_now_btn:
			if(goodsDetail != null){
				goodsSpecifationDialog.showBuy();
				goodsSpecifationDialog.showGoodsDetailAction(v);
			}else{
				Toast.makeText(mContext, "网络断开", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.service_btn:
			// Logs an analytics event, then opens the customer service page with the current
			// goods.
			UmengAnalysis.getInstance().onEvent("event_onlineServiceClick","触发点", "乐购商品详情");
			PageCtrl.start2MeiQiaFromGoodsDetail(getActivity(), goodsDetail);
			break;
		default:
			break;
		}
	}

	@Override
	protected void updateView() {
		// Skips all view work while the host activity is finishing.
		if(!getActivity().isFinishing()) {
			if(goodsSpecifationDialog == null){
				goodsSpecifationDialog = new GoodsSpecifationDialog();
			}
			// onCreate runs on every update, so the dialog always holds the latest bean and a
			// fresh set of callbacks.
			goodsSpecifationDialog.onCreate(activity_v24, goodsDetail,
					onRequestListener,
					new OnSpecifationListener() {
						@Override
						public void reqeustBySkuId(String checkedSkuId) {
							// Choosing another SKU asks the activity's presenter to load that
							// SKU's details.
							activity_v24.goodsDetailPersenter.getGoodsDetailBySkuId(checkedSkuId,activity_v24);
						}
						@Override
						public void requestBuyNow(int buyNum) {
							// Uses the SKU id and name of the bean held when the user confirms;
							// the result goes to onRequestListener.
							activity_v24.goodsDetailPersenter.buyGoodsNow(mContext, goodsDetail.getSkuId(),
									buyNum, goodsDetail.getGoodsName(),onRequestListener);
						}
						@Override
						public void requestAddCart(int buyNum) {
							activity_v24.goodsDetailPersenter.addGoodsCart(mContext, goodsDetail.getSkuId(),
									buyNum, goodsDetail.getGoodsName(),onRequestListener);

						}
					});

			// A null firstFragment marks the first build, so the badges, child fragments and drag
			// listener are set up only once.
			if (firstFragment == null) {
				initCartBadge();
				setNoticeNum();

				firstFragment = new ShopGoodsDetailFirstFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("goodsDetail", goodsDetail);
				firstFragment.setArguments(bundle);

				secondFragment = new ShopGoodsDetailWebFragment();
				Bundle bundle2 = new Bundle();
				bundle2.putSerializable("goodsDetail", goodsDetail);
				secondFragment.setArguments(bundle2);
				// Both children are added in one transaction, into first_content and
				// second_content.
				activity_v24.getSupportFragmentManager().beginTransaction()
						.add(R.id.first_content, firstFragment)
						.add(R.id.second_content, secondFragment).commit();

				// Dragging to the web page hides the tab title and stops the image carousel;
				// dragging back restores both.
				contentLayout.setPageChangeListener(new PageChangeListener() {

					@Override
					public void onDragSecond() {
						if (firstFragment != null) {
							activity_v24.hideTabTitle();
							firstFragment.stopGoodsImgViewPagerScroll();
						}
					}

					@Override
					public void onDragFirst() {
						if (firstFragment != null) {
							activity_v24.showTabTitle();
							firstFragment.startGoodsImgViewPagerScroll();
						}
					}
				});

				firstFragment.setShareClickListener(onShareClickListener);
				firstFragment.setSpeClickListener(onSpeClickListener);

				activity_v24.messageBtn.setOnClickListener(onMessageClickListener);
				//判断第一次进入商品详情页
				if(QdApplication.ServiceOnlineStatus.equals(QdApplication.ServiceOnlineOpen)) {
					// When service is online, the guide overlay opens only while this stored flag
					// is still true. The flag is cleared before the overlay starts, so it shows at
					// most once.
					boolean isFirstGoodsDetail = UserSP.getBoolean("isFirstGoodsDetail_2.2.0", true);
					if (isFirstGoodsDetail){
						UserSP.putBoolean("isFirstGoodsDetail_2.2.0", false);
						PageCtrl.start2FloatingLayerActivityNoAlpha(getActivity(), R.drawable.alpha_product, 100);
					}
				}
			}else{

				// The dialog gets the new bean first, so the stock, count and sell-remind checks
				// that follow read the refreshed data.
				goodsSpecifationDialog.setGoodsDetail(goodsDetail);
				goodsSpecifationDialog.goodsSurplus();
				goodsSpecifationDialog.updateCount();
				goodsSpecifationDialog.checkSellRemind();
				firstFragment.setGoodsDetailBean(goodsDetail);
				secondFragment.setGoodsDetailBean(goodsDetail);
			}
			//已售罄-0
			if(goodsDetail.getBuyBtnStatus().intValue() == 0 ){
				// When sold out, add-to-cart is hidden and the buy button is turned into a
				// sell-remind request.
				addCartBtn.setVisibility(View.GONE);
				
				soldOutMsgText.setText(goodsDetail.getSoldOutMsg());
				soldOutMsgText.setVisibility(View.VISIBLE);
				buyNowBtn.setText(goodsDetail.getBuyBtnName());
				
				buyNowBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						
						activity_v24.goodsDetailPersenter.sellRemind(mContext,goodsDetail.getSkuId(), onRequestListener);
					}
				});

			}else{
				soldOutMsgText.setVisibility(View.GONE);
				addCartBtn.setVisibility(View.VISIBLE);
				
				buyNowBtn.setText(goodsDetail.getBuyBtnName());
				// Resetting the listener to this fragment undoes the sell-remind handler if the
				// goods were sold out on an earlier update.
				buyNowBtn.setOnClickListener(this);
			}
		}
	}


	private void initCartBadge(){
		// The badge is attached to the cart button, and its visibility follows cartCount through
		// setCartBadge.
		cartBtnBadge = new BadgeView(mContext, cartBtn);
		cartBtnBadge.setText(cartCount+"");
		cartBtnBadge.setBadgeMargin(0, 0);
		cartBtnBadge.setPadding(7, 0, 7, 0);
		cartBtnBadge.setTextSize(7);
		setCartBadge();
	}

	private void addCartBadge(Integer buyNum){
		// Replaces the count rather than adding to it: a buyNum of 3 makes the badge read 3. A
		// null value counts as 0, which hides the badge.
		cartCount = buyNum==null?0:buyNum;
		cartBtnBadge.setText(cartCount+"");
		setCartBadge();
	}
	
	private void setCartBadge(){
		if(cartCount == 0){
			cartBtnBadge.hide();
		} else {
			cartBtnBadge.show();
		}
	}


	private OnClickListener onSpeClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			onSpeClick(v);
		}

	};

	/**
	 * Opened from the first fragment's spec row; the dialog opens in spec-selection mode.
	 */
	private void onSpeClick(View v) {

		if(goodsDetail != null){
			goodsSpecifationDialog.showSpe();
			goodsSpecifationDialog.showGoodsDetailAction(v);
		}else{
			Toast.makeText(mContext, "网络断开", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Each call replaces all five share handlers, so they capture the bean and image view passed
	 * in this time.
	 */
	private void setShareContent(final ShopGoodsDetailBean goodsDetail, final View view){
		sharePopup.setQQShareClk(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sharePopup.dismiss();
				umengShare.shopShare(UmengShare.QQ,view,goodsDetail);
			}
		});
		sharePopup.setQzoneClk(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sharePopup.dismiss();
				umengShare.shopShare(UmengShare.QZONE, view, goodsDetail);			}
		});
		sharePopup.setWechatClk(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sharePopup.dismiss();
				umengShare.shopShare(UmengShare.WEIXIN, view, goodsDetail);
			}
		});
		sharePopup.setWxcircleClk(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sharePopup.dismiss();
				umengShare.shopShare(UmengShare.WEIXIN_CIRCLE, view, goodsDetail);
			}
		});
		sharePopup.setSocialGroupClk(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sharePopup.dismiss();
				// With skuId "123", the target URL is StaticBaseURL + "/shopping/details/123".
				String targUrl = GlobleConstant.StaticBaseURL + "/shopping/details/" + goodsDetail.getSkuId();
				String skuId = goodsDetail.getSkuId();
				String title = goodsDetail.getGoodsName();
				String desc = goodsDetail.getGoodsDesc();
				// Takes the first goods image, so the image list must not be empty.
				String isImgUrl = goodsDetail.getGoodsImg().get(0);
				// The JSON string embeds targUrl as entity.url; its other fields are fixed values.
				String sfmode = "{\"entity\":{\"pushid\":\"1452585723\",\"pcode\":1,\"source\":\"push\",\"skno\":7000,\"url\":\"" + targUrl + "\"}}";
				PageCtrl.start2SocialShareGroupListActivity(mContext, title, desc, isImgUrl, sfmode, "image_url");
			}
		});
	}

	// 社交未读信息数量
	public void initSocialMessageBadgeView() {
		// The badge is attached to the host activity's message button, so the activity's views
		// must exist first.
		rightBtnBadgeView = ImageUtils.getQdBadgeView(mContext, activity_v24.messageBtn);
	}

	public void showMessageBadgeView(Integer num) {
		// A null count is treated as 0. Positive counts are formatted by
		// IntegerUtil.formatBadgeNum before the badge is shown.
		if(num==null){
			num=0;
		}
		if (num.intValue() > 0) {
			rightBtnBadgeView.setText(IntegerUtil.formatBadgeNum(num));
			rightBtnBadgeView.show();
		} else {
			hideMessageBadeView();
		}
	}

	public void setNoticeNum(Integer num) {
		// num is unboxed here, so callers must pass a non-null value.
		if (num.intValue() > 0) {
			showMessageBadgeView(num);
		} else {
			hideMessageBadeView();
		}
	}

	//汇总提醒消息与融云未读消息数
	private void setNoticeNum() {
		// For example, remind entries of 2 and 3 plus 4 Rong Cloud unread messages give 9 on the
		// badge.
		Integer socailNum = 0;
		if (QdApplication.messageRemindList != null) {
			for (int i = 0; i < QdApplication.messageRemindList.size(); i++) {
				HomeMessageRemindBean messageRemindBean = QdApplication.messageRemindList.get(i);
				socailNum = socailNum+messageRemindBean.getNoticeNum();
			}
		}
		socailNum = socailNum + RongCloudEvent.getInstance().getTotalMessageCount();
		setNoticeNum(socailNum);
	}

	public void hideMessageBadeView() {
		rightBtnBadgeView.hide();
	}

	private void initImListener() {

		//监听融云未读消息数
		totalMessageObserver = new RongCloudEvent.TotalMessageChangeObserver() {
			@Override
			public void onMessageChanged(int num) {
				// 重新计算
				Integer socailNum = 0;
				if (QdApplication.messageRemindList != null) {
					for (int i = 0; i < QdApplication.messageRemindList.size(); i++) {
						HomeMessageRemindBean messageRemindBean = QdApplication.messageRemindList.get(i);
						if (messageRemindBean.getQueryType().equals(1)) {
							messageRemindBean.getNoticeNum();
						}
						socailNum = socailNum + messageRemindBean.getNoticeNum();
					}
				}
				socailNum = socailNum + RongCloudEvent.getInstance().getTotalMessageCount();
				setNoticeNum(socailNum);
			}

		};
		RongCloudEvent.getInstance().registTotalMessageListener(totalMessageObserver);

		// Only onTotalNumChange acts: a num of 5 with 2 Rong Cloud unread messages gives 7 on the
		// badge.
		msgNumChangeListener = new QdApplication.MsgNumChangeListener() {
			@Override
			public void onSysNumChange(int num) {

			}

			@Override
			public void onSocailNumChange(int num) {

			}

			@Override
			public void onTotalNumChange(int num) {
				setNoticeNum(RongCloudEvent.getInstance().getTotalMessageCount() + num);
			}
		};
		QdApplication.addMsgNumChangeListener(msgNumChangeListener);
		
	}

	/**
	 * Receives presenter results and applies them to this fragment's cart badge, loading dialog,
	 * toasts, confirm-order navigation and button states.
	 */
	private class onRequestListener implements IGoodsDragViewPersenter{

		@Override
		public void setCartBadgeCount(int buyNum) {
			addCartBadge(buyNum);
		}

		@Override
		public void showLoadingDialog() {
			// The current dialog is passed in and the returned one is stored, so
			// dismissLoadingDialog closes that same dialog.
			dialog = AlertUtil.showLoadingDialog(mContext, dialog);
		}

		@Override
		public void dismissLoadingDialog() {
			// Expects showLoadingDialog to have run first, so that dialog is set.
			dialog.dismiss();
		}

		@Override
		public void showToast(String msg) {
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void setBuyNowSuccess(ShopPreOrderBeanV23 preOrderBean) {
			PageCtrl.start2ConfirmOrder(getActivity(), preOrderBean, PayRequestCode);

		}
		/**
		 * Enables or disables the bottom buttons and the dialog's buttons together, so the user
		 * cannot resubmit while a request is pending.
		 */
		public void setButtonEnable(boolean enable){
			Log.e("setButtonEnable",enable+"");
			setGoodsButtonEnable(enable);
			goodsSpecifationDialog.setButtonEnable(enable);
		}
	}


	private void setGoodsButtonEnable(boolean isEnable){
		
		// Only the add-to-cart and buy buttons change; the cart and service buttons stay usable.
		addCartBtn.setEnabled(isEnable);
		buyNowBtn.setEnabled(isEnable);
	}


	
}
