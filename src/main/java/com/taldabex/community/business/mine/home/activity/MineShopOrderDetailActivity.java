/*
 * Shows one shop order's details, fetched by the order code in the launching intent, and lets the
 * user pay, confirm receipt, evaluate, cancel or delete it, depending on the order's state.
 * onQdCreated creates the request models and registers a broadcast receiver and the event bus, and
 * getData reads the intent flags and starts the first load. Each successful load stores the
 * response in orderBean and calls updateView, which rebuilds every section from that one bean:
 * status, logistics, delivery and property goods, buttons, invoice, price lines, supplier and
 * groupon rows. Actions that change the order reload it with withEvent true, so an
 * OrderModifyEvent reaches other screens; a delete posts OrderDeleteEvent and finishes. The static
 * can* checks decide both which buttons show and what a click does, so the two places stay
 * consistent only while they test them in the same order.
 */
package com.taldabex.community.business.mine.home.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.mine.adapter.GoodsPromotionAdapter;
import com.taldabex.community.mine.request.shoporder.ShopOrderActionModel;
import com.taldabex.community.mine.request.shoporder.ShopOrderCheckModel;
import com.taldabex.community.mine.request.shoporder.ShopOrderDetailModel;
import com.taldabex.community.mine.request.shoporder.ShopOrderStatusModel;
import com.taldabex.community.shop.adapter.OrderGoodsAdapter;
import com.taldabex.community.shop.adapter.OrderProviderAdapter;
import com.taldabex.community.shop.adapter.ShopProviderAdapter;
import com.taldabex.community.business.mine.home.bean.MineGoodsCartBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderLogisticsInfoBean;
import com.taldabex.community.business.mine.home.bean.OrderGrouponInfoDto;
import com.taldabex.community.business.mine.home.enums.OrderPayStatusEnum;
import com.taldabex.community.business.mine.home.enums.OrderStatusEnum;
import com.taldabex.community.business.shop.bean.ShopInvoiceBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderProviderBean;
import com.taldabex.community.business.shop.bean.ShopPromotionBean;
import com.taldabex.community.business.shop.weight.BottomPriceLayout;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants.EventIds;
import com.taldabex.community.statistics.constants.StatisticsConstants.PageCodes;
import com.taldabex.community.statistics.constants.StatisticsConstants.ParamKeys;
import com.taldabex.community.utils.PhoneUtil;
import com.taldabex.community.utils.SpanUtils;
import com.taldabex.community.unread.UnreadCountManager;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.eventbus.OrderDeleteEvent;
import com.taldabex.community.global.constant.eventbus.OrderModifyEvent;
import com.taldabex.community.global.func.widget.qdsinglelist.QdSingleList;
import com.taldabex.community.global.func.widget.view.DrawCenterTextView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.helper.DialogUtils;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.DateFormatter;
import com.selvevio.sdk.util.PageUtil;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so the logistics row, the online service button and the hotline
 * text all go through one onClick that switches on the view id.
 */
public class MineShopOrderDetailActivity extends QDBaseTitleActivity implements View.OnClickListener {

	/**
	 * Request code passed to the pay checkstand; onActivityResult acts only on this code, and only
	 * with RESULT_OK.
	 */
	private static final int REQUEST_PAY = 1;
	/**
	 * Intent extra read in getData with default true; when false, updateView hides the bottom
	 * order button in every order state.
	 */
	public static final String CAN_OPERATE = "canOperate";
	/**
	 * Intent extra holding the order to show; loadOrderDetail reads it again on every load, so
	 * each reload fetches the same order.
	 */
	public static final String ORDER_CODE = "orderCode";
	/**
	 * Intent extra read in getData with default true; when false, the title's right button stays
	 * hidden even if the order could be cancelled or deleted.
	 */
	public static final String IS_VISIABLE_RIGHT = "isVisiableRight";

	/**
	 * 收货信息LinearLayout
	 */
	private LinearLayout addresseeLayout;
	private RelativeLayout contactNameMobileLayout;
	/**
	 * 收货人NameTxt
	 */
	private TextView addresseeNameTv;
	/**
	 * 收货人电话Txt
	 */
	private TextView addresseeMobileTv;
	/**
	 * 收货地址Txt
	 */
	private TextView addressTv;

	private TextView statusHintTv;
	private TextView priceHintTv;
	private boolean isFirstLoad = false;
	
	private RelativeLayout invoiceLayout;
	private RelativeLayout invoiceTypeLayout;
	private TextView invoiceTypeTv;
	private RelativeLayout invoiceEmailLayout;
	private TextView invoiceEmailTv;
	private RelativeLayout invoiceTitleLayout;
	private TextView invoiceTitleTv;
	private RelativeLayout invoiceTaxIdLayout;
	private TextView invoiceTaxIdTv;
	private TextView invoiceContentTv;

	private Activity hostActivity;
	private LinearLayout goodsLayout;
	private TextView orderStatusTv;
	private TextView orderCodeTv;
	private TextView orderTimeTv;
	private TextView orderRemarksTv;// 买家的要求
	/**
	 * Single source for every view on the page; it stays null until the first load succeeds, and a
	 * later successful load or an onChangeOrderBean call replaces it.
	 */
	private MineShopOrderBean orderBean;
	private TextView orderStatusLabelTv;

	private QdSingleList logisticsLayout;
	private DrawCenterTextView onlineServiceBtn;
	private ShopProviderAdapter orderAdjustHelper;
	private LinearLayout serviceLayout;
	private View serviceCenterLine;
	private DrawCenterTextView callManagerBtn;
	/**
	 * Created in setListener and added to UnreadCountManager; onDestroy removes this same
	 * instance, so it must not be replaced between the two calls.
	 */
	private UnreadCountManager.UnreadCountListener serviceStatusListener;
	private TextView customerTelTv;
	private TextView payRemindTv;
	/**
	 * Filled from the pay result in onActivityResult and passed with paymentType to the order
	 * result page.
	 */
	private String pendingOrderCode;
	private Integer paymentType;
	private BottomPriceLayout bottomPriceLayout;

	/**
	 * Map taken once from StatisticsReporter in onQdCreated; the pay click puts the order code
	 * into it before it reports the event.
	 */
	private HashMap<String, String> analyticsParams;
	private LinearLayout homeGoodsLayout;
	private LinearLayout propertyGoodsLayout;
	private LinearLayout propertyAddresseeLayout;
	private TextView propertyAddresseeNameTv;
	private TextView propertyMobileTv;
	private ImageButton moreButton;
	private MyListView homeGoodsListView;
	private MyListView propertyGoodsListView;
	private EvaluateFinishBroadCast evaluateFinishReceiver;
	/**
	 * The four request models are created once in onQdCreated and reused; each call sets the
	 * member id and order code again before it sends.
	 */
	private ShopOrderDetailModel orderDetailRequest;
	private ShopOrderActionModel cancelOrderRequest;
	private ShopOrderStatusModel confirmReceiptRequest;
	private ShopOrderCheckModel deleteOrderRequest;
	private boolean showRightButton;
	private boolean canOperate;
	private RelativeLayout propertyAddressLayout;
	private TextView propertyAddressTv;
	private TextView supplierNameTv;
	private LinearLayout grouponContainer;

	private TextView payTypeTv;

	/**
	 * 用于可减金额的促销明细，例如现金券
	 */
	private ShopPromotionBean toDisplayPromotion(ShopPromotionBean cc) {
		ShopPromotionBean item = new ShopPromotionBean();
		item.setPromotionId(cc.getPromotionId());
		item.setPromotionName(cc.getPromotionName());
		item.setDiscount("-¥" + cc.getDiscount());
		return item;
	}

	/**
	 * Converts each entry with toDisplayPromotion and keeps the input order; an empty list gives
	 * an empty list, and the callers skip null lists before calling.
	 */
	private List<ShopPromotionBean> toDisplayPromotions(List<ShopPromotionBean> infos) {
		List<ShopPromotionBean> items = new ArrayList<ShopPromotionBean>();
		for (ShopPromotionBean info : infos) {
			items.add(toDisplayPromotion(info));
		}
		return items;
	}

	/**
	 * 物流相关信息的处理
	 */
	private void bindDeliveryViews() {
		// 判断配送商品是否存在
		if (orderBean.getLogisticsDis() != null) {
			// 配送的商品LinearLayout设置显示
			homeGoodsLayout.setVisibility(View.VISIBLE);

			// 判断配送地址存在
			if (orderBean.getDeliveryAddress() != null) {
				// 联系人、联系电话、联系地址显示
				addresseeMobileTv.setVisibility(View.VISIBLE);
				addressTv.setVisibility(View.VISIBLE);
				addresseeNameTv.setVisibility(View.VISIBLE);
				addresseeNameTv.setText("收货人：" + orderBean.getDeliveryAddress().getName());
				addresseeMobileTv.setText(orderBean.getDeliveryAddress().getMobile());
				addressTv.setText("地址：" + orderBean.getDeliveryAddress().getAddress());
			} else {
				// 联系人、联系电话、联系地址隐藏
				addresseeNameTv.setVisibility(View.GONE);
				addresseeMobileTv.setVisibility(View.GONE);
				addressTv.setVisibility(View.GONE);

			}
			// The adapter gets the suppliers of the delivery group and the order's split flag; a
			// tap on a goods item opens its detail page by sku id.
			homeGoodsListView.setAdapter(new OrderProviderAdapter(hostActivity, orderBean.getLogisticsDis().getList(),
					orderBean.getIsSplit(), true, new OrderGoodsAdapter.OnGoodsClickListener() {
						@Override
						public void onGoodsClick(MineGoodsCartBean goods, int supplierIndex) {
							PageNavigator.openGoodsDetail(hostActivity, goods.getSkuId(), true);
						}
					}));
		} else {
			// 配送物品信息全部隐藏
			homeGoodsLayout.setVisibility(View.GONE);
		}
		// 判断物业商品信息是否存在
		if (orderBean.getPropertySelf() != null) {
			// 物业相关物品信息全部显示
			propertyGoodsLayout.setVisibility(View.VISIBLE);
			// 有配送商品时，收件人信息已在配送部分显示
			if (orderBean.getLogisticsDis() != null) {
				// 收件人人名，收件人联系电话隐藏
				propertyAddresseeNameTv.setVisibility(View.GONE);
				propertyMobileTv.setVisibility(View.GONE);
			} else {
				// 收件人人名，收件人联系电话显示
				propertyAddresseeNameTv.setVisibility(View.VISIBLE);
				propertyMobileTv.setVisibility(View.VISIBLE);
				// 设置收件人信息
				if (orderBean.getDeliveryAddress() != null) {
					propertyAddresseeNameTv.setText("收货人：" + orderBean.getDeliveryAddress().getName());
					propertyMobileTv.setText(orderBean.getDeliveryAddress().getMobile());
				}
				// 显示收件人所在行
				try {
					RelativeLayout pline = (RelativeLayout) propertyAddresseeNameTv.getParent();
					if (pline != null) {
						pline.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {

				}
			}
			// 收货地址显示
			propertyAddressTv.setVisibility(View.VISIBLE);
			// 项目地址存在的话，项目地址赋值
			if (orderBean.getProjectConcat() != null) {
				propertyAddressTv.setText(SpanUtils.createSmallSpan(this, getString(R.string.address_for_property),
						orderBean.getProjectConcat().getAddress()));
			} else {
				// 项目地址不存在的话，显示“－”符号
				propertyAddressTv.setText("－");
			}
			// 设置物品信息
			OrderProviderAdapter orderProviderAdapter = new OrderProviderAdapter(hostActivity, orderBean
					.getPropertySelf().getList(), orderBean.getIsSplit(), true, new OrderGoodsAdapter.OnGoodsClickListener() {
				@Override
				public void onGoodsClick(MineGoodsCartBean goods, int supplierIndex) {
					PageNavigator.openGoodsDetail(hostActivity, goods.getSkuId(), true);
				}
			});
			// Only the property adapter calls disableReturn; the delivery adapter keeps the
			// adapter's default behaviour.
			orderProviderAdapter.disableReturn();
			propertyGoodsListView.setAdapter(orderProviderAdapter);
		} else {
			// 设置为隐藏
			propertyGoodsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches the order and redraws the page. With withEvent true, an OrderModifyEvent carrying
	 * the new bean is posted before updateView, so other listeners get fresh data. The first load
	 * passes false. Errors and non-success responses leave the previous bean and views as they
	 * were. Loading is shown in onBefore and hidden in onAfter.
	 */
	private void loadOrderDetail(final boolean withEvent) {
		String orderCode = getIntent().getStringExtra(ORDER_CODE);

		orderDetailRequest.setMemberId(UserCache.getMemberIdString());

		orderDetailRequest.setOrderCode(orderCode);

		orderDetailRequest.request(new QDHttpParserCallback<MineShopOrderBean>() {

			@Override
			public void onError(QDResponseError error, String errorInfo) {
			}

			@Override
			public void onSuccess(QDResponse<MineShopOrderBean> response) {
				if (response.isSuccess()) {
					orderBean = response.getData();
					if (withEvent) {
						postOrderModifyEvent(orderBean);
					}
					updateView();
				}
			}

			@Override
			public void onBefore(BaseRequest request) {
				showLoading();
			}

			@Override
			public void onAfter(QDResponse response, Exception e) {
				hideLoading();
			}
		});
	}

	/**
	 * Returns the first delivery supplier's name, or null when the delivery group, its list or the
	 * list's entries are missing; updateView uses it for the supplier label on split orders.
	 */
	private String getFirstDeliverySupplierName() {
		if (orderBean.getLogisticsDis() == null || orderBean.getLogisticsDis().getList() == null
				|| orderBean.getLogisticsDis().getList().size() <= 0) {
			return null;
		}
		ShopPreOrderProviderBean provider = orderBean.getLogisticsDis().getList().get(0);
		return provider.getSupplierName();
	}

	/**
	 * Same lookup over the property group; updateView uses it only when the delivery lookup gives
	 * an empty name.
	 */
	private String getFirstPropertySupplierName() {
		if (orderBean.getPropertySelf() == null || orderBean.getPropertySelf().getList() == null
				|| orderBean.getPropertySelf().getList().size() <= 0) {
			return null;
		}
		ShopPreOrderProviderBean provider = orderBean.getPropertySelf().getList().get(0);
		return provider.getSupplierName();
	}

	/**
	 * Builds the price lines in a fixed order: goods total, carriage, order promotions, goods
	 * promotions, and the coupon line last. For example, a total of 100, carriage of 10, one order
	 * promotion of 5 and no coupon give "¥100", "¥10", "-¥5", "-¥0". The parameter hides the field
	 * of the same name.
	 */
	private List<ShopPromotionBean> buildPriceDetails(MineShopOrderBean orderBean) {
		List<ShopPromotionBean> priceDetails = new ArrayList<ShopPromotionBean>();
		ShopPromotionBean totalItem = new ShopPromotionBean();
		totalItem.setPromotionName(hostActivity.getString(R.string.order_money_total));
		totalItem.setDiscount("¥" + orderBean.getOrderBase().getTotalPrice());
		priceDetails.add(totalItem);

		ShopPromotionBean carriageItem = new ShopPromotionBean();

		carriageItem.setPromotionName(hostActivity.getString(R.string.order_money_carr));
		carriageItem.setDiscount("¥" + orderBean.getExpressPrice());
		priceDetails.add(carriageItem);

		if (orderBean.getOrderPromotiones() != null) {
			priceDetails.addAll(toDisplayPromotions(orderBean.getOrderPromotiones()));
		}

		if (orderBean.getGoodsPromotiones() != null) {
			priceDetails.addAll(toDisplayPromotions(orderBean.getGoodsPromotiones()));
		}

		// The coupon line is always added; without a coupon promotion it shows a zero deduction,
		// so the list always has at least three rows.
		if (orderBean.getCouponCodePromotion() != null) {
			ShopPromotionBean cashItem = new ShopPromotionBean();
			cashItem.setPromotionName("千丁券");
			cashItem.setDiscount("-¥" + orderBean.getCouponCodePromotion().getDiscount());
			priceDetails.add(cashItem);
		} else {
			ShopPromotionBean cashItem = new ShopPromotionBean();
			cashItem.setPromotionName("千丁券");
			cashItem.setDiscount("-¥0");
			priceDetails.add(cashItem);
		}

		return priceDetails;
	}

	/**
	 * Wraps the bean in an OrderDeleteEvent and posts it through EventBusHelper; it is called only
	 * after a delete succeeds, just before finish.
	 */
	private void postOrderDeleteEvent(MineShopOrderBean bean) {
		OrderDeleteEvent event = new OrderDeleteEvent(bean);
		EventBusHelper.getInstance().post(event);
	}

	/**
	 * Posted after reloads that pass withEvent true, and by the back button, so other screens can
	 * refresh this order.
	 */
	private void postOrderModifyEvent(MineShopOrderBean bean) {
		OrderModifyEvent event = new OrderModifyEvent(bean);
		EventBusHelper.getInstance().post(event);
	}

	/**
	 * Reads both intent flags before the first load, so updateView already sees them when the
	 * response arrives.
	 */
	@Override
	protected void getData() {
		canOperate = getIntent().getBooleanExtra(CAN_OPERATE, true);
		showRightButton = getIntent().getBooleanExtra(IS_VISIABLE_RIGHT, true);
		loadOrderDetail(false);
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.mine_order_detail);
	}

	@Override
	protected void initView() {
		assignViews();
	}

	/**
	 * After a successful payment, reloads the order with an event and opens the result page with
	 * the returned order code and payment type (0 when absent). The reload is asynchronous, so the
	 * result page opens before the refreshed data arrives.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_PAY:
				loadOrderDetail(true);
				pendingOrderCode = data.getStringExtra("orderCode");
				paymentType = data.getIntExtra("paymentType", 0);
				PageNavigator.openOrderResult(hostActivity, pendingOrderCode, paymentType, Boolean.TRUE);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Any MineShopOrderBean posted on the bus replaces the shown order and redraws the page on the
	 * main thread, whatever order it carries.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onChangeOrderBean(MineShopOrderBean bean) {
		this.orderBean = bean;
		updateView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.logistics_layout:
			// With exactly one logistics entry, opens its detail page with its first image (empty
			// if none) and first sub-order code, but only when at least one sub-order code exists.
			// With several entries, opens the list page. An empty list takes the list branch too,
			// but showNoLogistics has already hidden and disabled the row in that case.
			if (orderBean != null && orderBean.getLogisticsInfoList() != null) {
				if (orderBean.getLogisticsInfoList().size() == 1) {
					String img = "";
					String subOrderCode = "";
					MineShopOrderLogisticsInfoBean logistics = orderBean.getLogisticsInfoList().get(0);
					if (logistics.getImgList() != null && logistics.getImgList().size() > 0) {
						img = logistics.getImgList().get(0);
					}
					List<String> cds = logistics.getSubOrderCodes();
					if (cds != null && cds.size() > 0) {
						subOrderCode = cds.get(0);

						PageNavigator.openLogisticsDetail(hostActivity, img, logistics.getGoodsBuyCount(),
								logistics.getLogisticsCode(), logistics.getCompanyName(), subOrderCode);
					}

				} else {
					PageNavigator.openLogisticsList(hostActivity, orderBean.getLogisticsInfoList());
				}

			}
			break;
		case R.id.customer_tel:
			// Records an analytics event with its trigger point and then shows a call prompt for
			// the hotline number.
			UmengEventTracker.getInstance().onEvent("event_400HotlineClick", "触发点", "乐购订单详情");
			PhoneUtil.showCallPrompt(this, "4000000000");
			
			break;
		case R.id.service_online:
			// Records an analytics event and opens online service with the whole current order
			// bean.
			UmengEventTracker.getInstance().onEvent("event_onlineServiceClick", "触发点", "乐购订单详情按钮");

			PageNavigator.trackOrderDetail(hostActivity, orderBean);
			break;

		default:
			break;
		}
	}

	/**
	 * Undoes, in turn, the listener added in setListener and the receiver and event bus
	 * registration made in onQdCreated.
	 */
	@Override
	protected void onDestroy() {
		UnreadCountManager.getInstance().removeListener(serviceStatusListener);
		unregisterReceiver(evaluateFinishReceiver);
		EventBusHelper.getInstance().unregister3(this);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Creates the request models before any load can use them, listens for the evaluation-finished
	 * broadcast action, and registers this activity with the event bus so onChangeOrderBean can
	 * receive beans.
	 */
	@Override
	protected void onQdCreated(Bundle bundle) {
		hostActivity = this;
		confirmReceiptRequest = new ShopOrderStatusModel();
		orderDetailRequest = new ShopOrderDetailModel();
		cancelOrderRequest = new ShopOrderActionModel();
		deleteOrderRequest = new ShopOrderCheckModel();
		evaluateFinishReceiver = new EvaluateFinishBroadCast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("mine.shoporder.evaluate.finish");
		registerReceiver(evaluateFinishReceiver, intentFilter);
		EventBusHelper.getInstance().register3(this);
		analyticsParams = StatisticsReporter.getInstance().getExtraParams();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Reloads the order with an event when the evaluation-finished broadcast arrives, so the
	 * evaluate button goes away once the evaluation is saved.
	 */
	public class EvaluateFinishBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			loadOrderDetail(true);
		}
	}

	/**
	 * The back button posts the current order before finishing so lists can show its latest state.
	 * The right button opens the cancel/delete dialog. The bottom button tests pay, then receipt,
	 * then evaluate, the same order updateView uses to choose its label, so each click does what
	 * the label says.
	 */
	@Override
	protected void setListener() {
		setLeftBtnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (orderBean != null) {
					postOrderModifyEvent(orderBean);
				}
				finish();
			}
		});
		setRightBtnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showOrderActionDialog();
			}
		});
		logisticsLayout.setOnClickListener(this);
		onlineServiceBtn.setOnClickListener(this);
		customerTelTv.setOnClickListener(this);
		serviceStatusListener = new UnreadCountManager.UnreadCountListener() {

			@Override
			public void onStatusChanged(Integer oldStatus) {
				updateServiceLayout();
			}
		};
		bottomPriceLayout.setOrderButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On pay, opens the checkstand for a result with the amount due and then reports
				// the click with the order code added to the shared analytics map.
				if (canPay(orderBean)) {
					PageNavigator.openPayCheckStand(MineShopOrderDetailActivity.this, orderBean.getOrderBase().getOrderCode(),
							orderBean.getOrderBase().getShouldPay(), "NG", REQUEST_PAY);
					analyticsParams.put(ParamKeys.CODE, orderBean.getOrderBase().getOrderCode());
					StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_019_01_01,
							EventIds.EVENT_PRODUCT_CHECKORDER_PAY_CLICK, analyticsParams);
				} else if (canReceipt(orderBean)) {
					confirmReceipt();
				} else if (canEvaluate(orderBean)) {
					PageNavigator.openEvaluate(hostActivity, orderBean.getOrderBase().getOrderCode());
				}
			}
		});

		// Registered last, after serviceStatusListener has been created above, so service-status
		// changes toggle the service layout.
		UnreadCountManager.getInstance().addListener(serviceStatusListener);
	}

	/**
	 * Builds a dialog that cannot be dismissed by touching outside it or by back, with a width of
	 * 91% of the display; for example, 1080 px gives (int) 982.8 = 982. The message and the
	 * confirm action test canCancel before canDelete, matching the right button label in
	 * updateView. If neither applies, the message is hidden and confirm only closes the dialog.
	 */
	private void showOrderActionDialog() {
		final Dialog dialog = new Dialog(hostActivity, R.style.Dialog_qd);
		dialog.setContentView(R.layout.nologin_dialog_layout);
		Display currDisplay = ((WindowManager) hostActivity.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		int dialogWidth = (int) (currDisplay.getWidth() * 0.91);
		dialog.getWindow().getAttributes().width = dialogWidth;
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		TextView infoTv = (TextView) dialog.findViewById(R.id.infoTv);
		if (canCancel(orderBean)) {
			infoTv.setText("确定取消该订单？");
		} else if (canDelete(orderBean)) {
			infoTv.setText("确定删除该订单？");
		} else {
			infoTv.setVisibility(View.INVISIBLE);
		}
		Button cancelBt = (Button) dialog.findViewById(R.id.cancelBt);
		Button confirmBt = (Button) dialog.findViewById(R.id.confirmBt);
		cancelBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		confirmBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// cancel order
				if (canCancel(orderBean)) {
					cancelOrderRequest.setMemberId(UserCache.getMemberIdString());
					cancelOrderRequest.setOrderCode(orderBean.getOrderBase().getOrderCode());

					cancelOrderRequest.request(new QDHttpParserCallback<BaseBean>() {

						@Override
						public void onSuccess(QDResponse<BaseBean> response) {
							hideLoading();
							if (response.isSuccess()) {
								loadOrderDetail(true);
							}
						}

						@Override
						public void onError(QDResponseError error, String errorInfo) {
						}

						@Override
						public void onBefore(BaseRequest request) {
							showLoading();
						}

						@Override
						public void onAfter(QDResponse response, Exception e) {
							hideLoading();
						}
					});
				} else if (canDelete(orderBean)) {
					deleteOrderRequest.setMemberId(UserCache.getMemberIdString());

					deleteOrderRequest.setOrderCode(orderBean.getOrderBase().getOrderCode());

					deleteOrderRequest.request(new QDHttpParserCallback<BaseBean>() {

						@Override
						public void onSuccess(QDResponse<BaseBean> response) {
							if (response.isSuccess()) {
								if (orderBean != null) {
									postOrderDeleteEvent(orderBean);
								}
								finish();
							}
						}

						@Override
						public void onError(QDResponseError error, String errorInfo) {
						}

						@Override
						public void onBefore(BaseRequest request) {
							showLoading();
						}

						@Override
						public void onAfter(QDResponse response, Exception e) {
							hideLoading();
						}
					});
				}
				// The dialog closes as soon as a request starts, not when it answers; the loading
				// indicator covers the wait.
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * Asks for confirmation in an action sheet with a single item, so the item index is not
	 * checked. A successful receipt reloads the order with an event; failures are ignored.
	 */
	private void confirmReceipt() {
		DialogUtils.showActionSheet(hostActivity, "请确认收到所有商品后再签收",
				new String[] { "签收" }, new ActionSheet.OnActionSheetItemListener() {
					@Override
					public void onItemClick(ActionSheet mActionSheet, int index) {
						mActionSheet.dismiss();
						confirmReceiptRequest.setMemberId(UserCache.getMemberIdString());
						confirmReceiptRequest.setOrderCode(orderBean.getOrderBase().getOrderCode());

						confirmReceiptRequest.request(new QDHttpParserCallback<BaseBean>() {

							@Override
							public void onSuccess(QDResponse<BaseBean> response) {
								if (response.isSuccess()) {
									loadOrderDetail(true);
								}
							}

							@Override
							public void onError(QDResponseError error, String errorInfo) {
							}

						});

					}
				}, "取消", new ActionSheet.OnActionSheetButtonListener() {
					@Override
					public void onButtonClick(ActionSheet mActionSheet) {
						mActionSheet.dismiss();
					}
				}, null, true);
	}

	@Override
	protected int getQdContentView() {
		return R.layout.mine_activity_order_detail;
	}

	/**
	 * 判断是否能够取消订单
	 */
	public static boolean canCancel(MineShopOrderBean info) {
		// 订单来源类型为 3 且 isCanCancel 为 1 时可直接取消
		if (3 == info.getOrderSourceType() && 1 == info.getIsCanCancel()) {
			return true;
		}
		return OrderStatusEnum.fromCode(info.getOrderBase().getOrderStatus()).isActive()
				&& OrderPayStatusEnum.fromCode(info.getOrderBase().getPaymentStatus()).canCancel();
	}

	/**
	 * 判断是否能够删除订单
	 */
	public static boolean canDelete(MineShopOrderBean info) {
		return OrderStatusEnum.fromCode(info.getOrderBase().getOrderStatus()).canCancel();
	}

	/**
	 * An order with source type 3 and payment status 108 can never be evaluated. Otherwise it
	 * needs the Finished order status and an evaluate status of 0.
	 */
	public static boolean canEvaluate(MineShopOrderBean info) {
		if (info.getOrderSourceType() == 3
				&& info.getOrderBase().getPaymentStatus() == 108) {
			return false;
		}
		return info.getOrderBase().getOrderStatus() == OrderStatusEnum.Finished.getCode()
				&& info.getOrderBase().getEvaluateStatus() == 0;

	}

	/**
	 * Needs an active order status and a payment status whose enum allows paying; this check comes
	 * first in both the label choice and the click handling.
	 */
	public static boolean canPay(MineShopOrderBean info) {

		return OrderStatusEnum.fromCode(info.getOrderBase().getOrderStatus()).isActive()
				&& OrderPayStatusEnum.fromCode(info.getOrderBase().getPaymentStatus()).canPay();
	}

	/**
	 * Receipt is offered when the order's legou status matches AppConfig.PROPERTY_ROLE_IDS as
	 * compared by PageUtil.isEqual.
	 */
	public static boolean canReceipt(MineShopOrderBean info) {
		return PageUtil.isEqual(info.getLegouStatus(), AppConfig.PROPERTY_ROLE_IDS);
	}

	/**
	 * Used for a single package with tracking text: shows the latest line, an arrow and an enabled
	 * row that opens the detail page.
	 */
	private void showLogisticsInfo(String lastLogisticsInfo) {
		logisticsLayout.setVisibility(View.VISIBLE);

		logisticsLayout.showDesc(lastLogisticsInfo);
		logisticsLayout.showArrow();
		logisticsLayout.setEnabled(true);
	}

	/**
	 * Sets the empty text and grey colour, but the row is also hidden and disabled, so it cannot
	 * be seen or tapped.
	 */
	private void showNoLogistics() {
		int color = getResources().getColor(R.color.c4);
		logisticsLayout.showDescWithColor("暂无物流信息", color);
		logisticsLayout.hideArrow();
		logisticsLayout.setVisibility(View.GONE);
		logisticsLayout.setEnabled(false);

	}

	/**
	 * Used for several packages where at least one has tracking text: shows no line, only an arrow
	 * that opens the list page.
	 */
	private void showLogisticsProgress() {
		logisticsLayout.setVisibility(View.VISIBLE);

		logisticsLayout.hideDesc();
		logisticsLayout.showArrow();
		logisticsLayout.setEnabled(true);
	}

	/**
	 * Shows the service buttons only while UnreadCountManager reports itself enabled; it runs on
	 * each redraw and on each status change.
	 */
	private void updateServiceLayout() {
		if (UnreadCountManager.getInstance().isEnabled()) {
			serviceLayout.setVisibility(View.VISIBLE);
		} else {
			serviceLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Every id must exist in mine_activity_order_detail, or the matching field is null and the
	 * first updateView that touches it throws.
	 */
	private void assignViews() {
		orderStatusLabelTv = (TextView) findViewById(R.id.order_status_label);
		orderStatusTv = (TextView) findViewById(R.id.order_status);
		orderCodeTv = (TextView) findViewById(R.id.order_code);
		orderRemarksTv = (TextView) findViewById(R.id.order_remarks);
		orderTimeTv = (TextView) findViewById(R.id.order_at);
		logisticsLayout = (QdSingleList) findViewById(R.id.logistics_layout);
		goodsLayout = (LinearLayout) findViewById(R.id.goods_ll);
		homeGoodsLayout = (LinearLayout) findViewById(R.id.home_goods_ll);
		addresseeLayout = (LinearLayout) findViewById(R.id.addressee_ll);
		contactNameMobileLayout = (RelativeLayout) findViewById(R.id.contactNameMobileRl);
		addresseeNameTv = (TextView) findViewById(R.id.addressee_name_tv);
		addresseeMobileTv = (TextView) findViewById(R.id.addressee_mobile_tv);
		addressTv = (TextView) findViewById(R.id.address_tv);
		homeGoodsListView = (MyListView) findViewById(R.id.home_goods_lv);
		propertyGoodsLayout = (LinearLayout) findViewById(R.id.paddress_goods_ll);
		propertyAddresseeLayout = (LinearLayout) findViewById(R.id.paddressee_ll);
		propertyAddresseeNameTv = (TextView) findViewById(R.id.paddressee_name_tv);
		propertyMobileTv = (TextView) findViewById(R.id.paddressee_mobile_tv);
		propertyAddressTv = (TextView) findViewById(R.id.paddress_tv);
		propertyGoodsListView = (MyListView) findViewById(R.id.paddress_goods_lv);
		serviceLayout = (LinearLayout) findViewById(R.id.service_layout);
		onlineServiceBtn = (DrawCenterTextView) findViewById(R.id.service_online);
		serviceCenterLine = findViewById(R.id.service_center_line);
		callManagerBtn = (DrawCenterTextView) findViewById(R.id.call_manager);
		invoiceLayout = (RelativeLayout) findViewById(R.id.invoice_layout);
		invoiceTypeTv = (TextView) findViewById(R.id.invoice_type_tv);
		invoiceEmailLayout = (RelativeLayout) findViewById(R.id.invoice_email_layout);
		invoiceEmailTv = (TextView) findViewById(R.id.invoice_email_tv);
		invoiceTitleTv = (TextView) findViewById(R.id.invoice_title_tv);
		invoiceTaxIdLayout = (RelativeLayout) findViewById(R.id.invoice_taxid_layout);
		invoiceTaxIdTv = (TextView) findViewById(R.id.invoice_taxid_tv);
		invoiceContentTv = (TextView) findViewById(R.id.invoice_content_tv);
		promotionListView = (MyListView) findViewById(R.id.lv_promotion);
		customerTelTv = (TextView) findViewById(R.id.customer_tel);
		bottomPriceLayout = (BottomPriceLayout) findViewById(R.id.bottomLayout);
		payRemindTv = (TextView) findViewById(R.id.pay_remind_textview);
		supplierNameTv = (TextView) findViewById(R.id.order_supplierName);
		grouponContainer = (LinearLayout) findViewById(R.id.goods_ll_groupon);
		payTypeTv = (TextView) findViewById(R.id.tv_new_pay_type);

	}

	private MyListView promotionListView;

	/**
	 * For an active order, shows the payment status description, such as one waiting for payment;
	 * otherwise shows the order status description.
	 */
	public static String getStatusStr(MineShopOrderBean info) {
		return OrderStatusEnum.fromCode(info.getOrderBase().getOrderStatus()).isActive()
				? OrderPayStatusEnum.fromCode(info.getOrderBase().getPaymentStatus()).getDesc()
				: OrderStatusEnum.fromCode(info.getOrderBase().getOrderStatus()).getDesc();
	}

	@Override
	protected void updateView() {
		orderStatusTv.setText(getStatusStr(orderBean));
		orderCodeTv.setText("订单编号：" + orderBean.getOrderBase().getOrderCode());
		orderTimeTv.setText("下单时间：" + DateFormatter.formatDate(orderBean.getOrderBase().getCreateTime()));
		if (!TextUtils.isEmpty(orderBean.getOrderBase().getPaymentTypeName())) {
			payTypeTv.setVisibility(View.VISIBLE);
			payTypeTv.setText("支付方式：" + orderBean.getOrderBase().getPaymentTypeName());
		} else {
			payTypeTv.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(orderBean.getRemarks())) {
			orderRemarksTv.setVisibility(View.GONE);
		} else {
			orderRemarksTv.setVisibility(View.VISIBLE);
			orderRemarksTv.setText("买家留言：" + orderBean.getRemarks());
		}
		// One package: show its latest line, or the empty state when that line is blank. Several
		// packages: show the progress row if any has a line. No list or an empty list: empty
		// state.
		if (orderBean.getLogisticsInfoList() != null && orderBean.getLogisticsInfoList().size() > 0) {
			if (orderBean.getLogisticsInfoList().size() == 1) {

				String mline = orderBean.getLogisticsInfoList().get(0).getLastLogisticsInfo();

				if (TextUtils.isEmpty(mline)) {
					showNoLogistics();
				} else {

					showLogisticsInfo(orderBean.getLogisticsInfoList().get(0).getLastLogisticsInfo());
				}
			} else {
				boolean hasLogiInfo = false;
				for (int i = 0; i < orderBean.getLogisticsInfoList().size(); i++) {
					// Once a package with text is found, the flag stays true; the loop still
					// visits every entry.
					if (!TextUtils.isEmpty(orderBean.getLogisticsInfoList().get(i).getLastLogisticsInfo())
							&& !hasLogiInfo) {
						hasLogiInfo = true;
					}
				}
				if (hasLogiInfo) {
					showLogisticsProgress();
				} else {
					showNoLogistics();
				}
			}
		} else {
			showNoLogistics();
		}

		bindDeliveryViews();
		// The bottom button label follows the same pay, receipt, evaluate order as the click
		// handler; when none applies, or canOperate is false, the button is hidden.
		if (canOperate) {
			bottomPriceLayout.setOrderButtonVisable(true);
			if (canPay(orderBean)) {
				bottomPriceLayout.setOrderButtonText(getString(R.string.go_on_buy));
			} else if (canReceipt(orderBean)) {

				bottomPriceLayout.setOrderButtonText(getString(R.string.confirm_receive));
			} else if (canEvaluate(orderBean)) {
				bottomPriceLayout.setOrderButtonText(getString(R.string.go_evaluate));
			} else {
				bottomPriceLayout.setOrderButtonVisable(false);
			}
		} else {
			bottomPriceLayout.setOrderButtonVisable(false);
		}
		// Cancel is tested before delete; an order that passes both shows only the cancel label.
		if (showRightButton) {
			if (canCancel(orderBean)) {
				showRightBtn();
				setRightBtnTxt(getString(R.string.cancel_order_str));
			} else if (canDelete(orderBean)) {
				showRightBtn();
				setRightBtnTxt(getString(R.string.delete_order_str));
			} else {
				hideRightBtn();
			}
		} else {
			hideRightBtn();
		}

		// The invoice block shows only when an invoice with a type exists. The email row appears
		// only for electronic invoices, and the tax id row only for non-personal ones.
		ShopInvoiceBean invoice = orderBean.getOrderInvoice();
		if (invoice == null || invoice.getInvoiceType() == null) {
			invoiceLayout.setVisibility(View.GONE);
		} else {
			invoiceLayout.setVisibility(View.VISIBLE);
			invoiceTypeTv.setText(invoice.getInoviceTypeDesc());
			if (invoice.isElectronic()) {
				invoiceEmailLayout.setVisibility(View.VISIBLE);
				invoiceEmailTv.setText(invoice.getInvoiceReceiverEmail());
			} else {
				invoiceEmailLayout.setVisibility(View.GONE);
			}
			invoiceTitleTv.setText(invoice.getInvoiceTitleDesc());
			if (invoice.isPersonal()) {
				invoiceTaxIdLayout.setVisibility(View.GONE);
			} else {
				invoiceTaxIdLayout.setVisibility(View.VISIBLE);
				invoiceTaxIdTv.setText(invoice.getInvoiceTaxId());
			}
			invoiceContentTv.setText(invoice.getInvoiceShowContent());
		}
		// The price lines are rebuilt and a new adapter is set on every redraw, so the list never
		// keeps rows from an older bean.
		List<ShopPromotionBean> priceDeteils = buildPriceDetails(orderBean);

		promotionListView.setAdapter(new GoodsPromotionAdapter(hostActivity, priceDeteils));

		updateServiceLayout();

		customerTelTv.setText("客服热线：400-000-0000");

		// Statuses for which isNoPay is true hide the whole bottom bar. Otherwise an active,
		// unpaid order shows the amount due and every other case shows the amount actually paid.
		if (OrderStatusEnum.fromCode(orderBean.getOrderBase().getOrderStatus()).isNoPay()) {
			bottomPriceLayout.setVisibility(View.GONE);
		} else {
			bottomPriceLayout.setVisibility(View.VISIBLE);
			if (OrderStatusEnum.fromCode(orderBean.getOrderBase().getOrderStatus()).isActive()
					&& OrderPayStatusEnum.fromCode(orderBean.getOrderBase().getPaymentStatus()).isNotPay()) {
				bottomPriceLayout.setRealPayText("应付款:");
				bottomPriceLayout.setOrderMoneyText("¥" + orderBean.getOrderBase().getShouldPay());
			} else {
				bottomPriceLayout.setRealPayText("实付款:");
				bottomPriceLayout.setOrderMoneyText("¥" + orderBean.getOrderBase().getTotalRealPay());
			}
		}
		// The pay reminder is shown only when it is non-empty and the bottom bar is visible, so
		// this check must come after the bottom bar's visibility is set above.
		if (orderBean.getPayRemind() == null || orderBean.getPayRemind().equals("")
				|| bottomPriceLayout.getVisibility() != View.VISIBLE) {
			payRemindTv.setVisibility(View.GONE);
		} else {
			payRemindTv.setVisibility(View.VISIBLE);
			payRemindTv.setText(orderBean.getPayRemind());
		}

		// The supplier label appears only for split orders, using the first delivery supplier and
		// falling back to the first property supplier; if both names are empty, the label is
		// hidden.
		if (orderBean.getIsSplit() == 0) {
			supplierNameTv.setVisibility(View.GONE);
		} else {
			String supplierName = getFirstDeliverySupplierName();
			if (TextUtils.isEmpty(supplierName)) {
				supplierName = getFirstPropertySupplierName();
				if (TextUtils.isEmpty(supplierName)) {
					supplierNameTv.setVisibility(View.GONE);
				} else {
					supplierNameTv.setText("供方：" + supplierName);
					supplierNameTv.setVisibility(View.VISIBLE);
				}
			} else {
				supplierNameTv.setText("供方：" + supplierName);
				supplierNameTv.setVisibility(View.VISIBLE);
			}
		}

		// removeAllViews runs before rows are added, so redraws do not stack duplicate groupon
		// rows. Status 2 shows the status icon. Status 3 adds four amount rows; any other status
		// adds one discount row. The last row added hides its divider line.
		if (orderBean.getOrderGrouponInfoDtos() != null && orderBean.getOrderGrouponInfoDtos().size() > 0) {
			// 只取第一个团购信息
			OrderGrouponInfoDto dto = orderBean.getOrderGrouponInfoDtos().get(0);
			if (dto != null) {
				grouponContainer.setVisibility(View.VISIBLE);
				grouponContainer.removeAllViews();
				GrouponInfoRow row1 = new GrouponInfoRow(hostActivity);
				row1.titleTv.setText("团购状态：");
				row1.contentTv.setText(getGrouponStatusText(dto.grouponStatus));
				row1.iconView.setVisibility(dto.grouponStatus == 2 ? View.VISIBLE : View.GONE);
				grouponContainer.addView(row1.rowView);

				if (dto.grouponStatus == 3) {
					GrouponInfoRow row2 = new GrouponInfoRow(hostActivity);
					row2.titleTv.setText("最终成交价：");
					row2.rightTv.setText("¥" + dto.totalRealpay);
					grouponContainer.addView(row2.rowView);

					GrouponInfoRow row3 = new GrouponInfoRow(hostActivity);
					row3.titleTv.setText("赠送千丁券：");
					row3.rightTv.setText("¥" + dto.couponAmount);
					grouponContainer.addView(row3.rowView);

					GrouponInfoRow row4 = new GrouponInfoRow(hostActivity);
					row4.titleTv.setText("返还金额：");
					row4.rightTv.setText("¥" + dto.totalDiscount);
					grouponContainer.addView(row4.rowView);

					GrouponInfoRow row5 = new GrouponInfoRow(hostActivity);
					row5.titleTv.setText("返积分：");
					row5.rightTv.setText(dto.integralAmount);
					row5.lineView.setVisibility(View.GONE);
					grouponContainer.addView(row5.rowView);
				} else {
					GrouponInfoRow row6 = new GrouponInfoRow(hostActivity);
					row6.titleTv.setText("参加阶梯团购：");
					row6.rightTv.setText("-¥" + dto.discount);
					row6.lineView.setVisibility(View.GONE);
					grouponContainer.addView(row6.rowView);
				}
			} else {
				grouponContainer.setVisibility(View.GONE);
			}

		} else {
			grouponContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps statuses 1 to 4 to their labels; any other value keeps the default, which is the same
	 * label as status 1.
	 */
	private String getGrouponStatusText(int grouponStatus) {
		String statusText = "未开团";
		switch (grouponStatus) {
		case 1:
			statusText = "未开团";
			break;
		case 2:
			statusText = "团购进行中";
			break;
		case 3:
			statusText = "已成团";
			break;
		case 4:
			statusText = "团购失败";
			break;
		}
		return statusText;
	}

	/**
	 * Holds the views of one inflated groupon row, inflated with a null parent and added to
	 * grouponContainer by the caller. The icon starts hidden. contentTv is filled only by the
	 * status row, and rightTv carries the amounts.
	 */
	private class GrouponInfoRow {
		View rowView;

		TextView titleTv;
		TextView contentTv;
		TextView rightTv;
		View iconView;
		View lineView;

		public GrouponInfoRow(Context context) {
			rowView = LinearLayout.inflate(context, R.layout.mine_adapter_goods_detail_promotion_list_item2, null);
			titleTv = (TextView) rowView.findViewById(R.id.tv_title);
			contentTv = (TextView) rowView.findViewById(R.id.tv_content);
			rightTv = (TextView) rowView.findViewById(R.id.tv_right);
			iconView = rowView.findViewById(R.id.icon);
			lineView = rowView.findViewById(R.id.line);
			iconView.setVisibility(View.GONE);
		}

	}
}
