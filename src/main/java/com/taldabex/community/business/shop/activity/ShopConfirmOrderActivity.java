/*
 * Drives an order-confirmation screen. It reads a pre-order and a confirm request from the
 * launching Intent, hands the pre-order to a ConfirmOrderPresenter, and then acts as that
 * presenter's view, redrawing the addresses, goods lists, coupons, invoice and price panels
 * whenever the presenter calls back. Taps, checkbox changes and results from the address, coupon,
 * invoice and pay screens are turned into presenter calls, and each address change also resends
 * the confirm request. The orderPlaced flag is set when the pay screen returns without RESULT_OK;
 * it locks invoice and address editing and switches the bottom button from placing an order to
 * reloading the pre-order.
 */
package com.taldabex.community.business.shop.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.business.mine.home.bean.MineGoodsCartBean;
import com.taldabex.community.business.mine.home.bean.MineQdCouponBean;
import com.taldabex.community.business.shop.bean.ShopConfirmOrderRequest;
import com.taldabex.community.business.shop.bean.ShopInvoiceBean;
import com.taldabex.community.business.shop.bean.ShopPaddressBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBaseBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderProviderBean;
import com.taldabex.community.business.shop.bean.ShopPromotionBean;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.taldabex.community.business.shop.presenter.ConfirmOrderPresenter;
import com.taldabex.community.business.shop.weight.BottomPriceLayout;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.community.utils.SpanUtils;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.shop.adapter.OrderGoodsAdapter;
import com.taldabex.community.shop.adapter.OrderProviderAdapter;
import com.taldabex.community.shop.preorder.PreOrderContract;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单确认页面
 */
public class ShopConfirmOrderActivity extends QDBaseTitleActivity implements View.OnClickListener, PreOrderContract.View {

    public static final String SELECTED_ZXS_ADDRESS_BEAN = "selected_zxs_addressBean";

    /**
     * Intent extra key read in onQdCreated for the ShopPreOrderBean that getData hands to the
     * presenter.
     */
    public static String PRE_ORDER_INFO = "preOrderInfo"; // 订单预交易信息

    /**
     * Intent extra key for the ShopConfirmOrderRequest whose address id updateAddressId rewrites
     * and resends after each address pick.
     */
    public static String ORDER_INFO_REQUEST_SERVICE = "order_info_request_service"; // 订单提交服务器信息

    // 订单信息
    private ShopConfirmOrderRequest orderRequest;

    // 支付请求
    private static final int REQUEST_PAY = 20;

    // 千丁券选择页面
    private static final int REQUEST_SELECT_COUPON = 30;

    // 发票编辑
    private static final int REQUEST_INVOICE_EDIT = 31;

    // 选择地址页面
    private static final int REQUEST_SELECT_ADDRESS = 32;

    // 选择物业地址
    private static final int REQUEST_SELECT_PADDRESS = 33;

    // 创建地址页面
    private static final int REQUEST_CREATE_ADDRESS = 34;

    /**
     * 预订单数据
     */
    private ShopPreOrderBean preOrder;
    /**
     * 配送城市
     */
    private TextView cityTv;

    // 总金额
    private TextView totalMoneyTv;

    // 商品内容
    private LinearLayout goodsLayout;

    // 物业无需地址
    private RelativeLayout contactOnlyPaddressLayout;

    private TextView contactOnlyNoContactTv;
    private TextView contactOnlyNameTv;
    private TextView contactOnlyMobileTv;
    private View contactOnlyView;

    private LinearLayout dgoodsLayout;

    // 物流部分
    private LinearLayout contactLayout;

    private TextView contactNameTv;
    private TextView contactPhoneTv;

    private TextView addressTv; // 地址详情

    private TextView notContactTv;
    private MyListView logisticsList;

    private View dividerLine; // 分割线
    private View paddressTopView;

    // 物业部分
    private LinearLayout paddressLayout;
    private TextView paddressContentTv;
    private MyListView propertyList;

    // 优惠
    private LinearLayout preferentialLayout;
    /**
     * 优惠券
     */
    private RelativeLayout qdCouponLayout;

    private TextView couponPriceTv;

    private TextView couponIsUseTv;

    // 发票
    private CheckBox invoiceCheckBox;
    private RelativeLayout hasInvoiceLayout;
    private LinearLayout invoiceLayout;
    private TextView invoiceTitleTv;
    private TextView invoiceEditTv;

    // 合计价格面板
    private TextView totalValueTv;
    private RelativeLayout carrLayout;
    private TextView carrValueTv;
    private LinearLayout deliveryCostLayout; // 配送成本

    private TextView couponValueTv;

    // 订单备注
    private EditText remarksEdit;

    private View carrLineView;

    private int orderState;

    private Dialog selectCouponDialog;

    /**
     * Created in getData and used by every listener and view callback; onDestroy forwards to its
     * onDestroy before the base class runs.
     */
    private PreOrderContract.Presenter presenter;

    private TextView orderPromptTv;

    private BottomPriceLayout bottomPriceLayout;

    // 列表adapter
    private OrderProviderAdapter logisticsAdapter;
    /**
     * The two adapters are created lazily by setLogisticsList and setPropertyList on their first
     * call and reused afterwards.
     */
    private OrderProviderAdapter propertyAdapter;
    private OrderProviderAdapter contactAdapter;

    private boolean isSubmitting;

    /**
     * 落单之后为true
     */
    boolean orderPlaced = false;

    /**
     * 支付类型
     */
    private int payType = 1;

    private boolean isPaying;

    @Override
    protected int getQdContentView() {
        return R.layout.shop_order_activity;
    }

    /**
     * Looks up every view that the listeners and presenter callbacks touch; initView calls it
     * before anything else, so those fields are set before they are used.
     */
    private void assignViews() {
        cityTv = (TextView) findViewById(R.id.cityTv);
        // 上部分
        totalMoneyTv = (TextView) findViewById(R.id.totalMoneyTv);
        goodsLayout = (LinearLayout) findViewById(R.id.goodsLl);

        // 仅联系人地址项
        contactOnlyPaddressLayout = (RelativeLayout) findViewById(R.id.contact_only_paddress);
        deliveryCostLayout = (LinearLayout) findViewById(R.id.delivery_cost_Rl);
        contactOnlyNoContactTv = (TextView) findViewById(R.id.contact_only_paddress_no_contact);
        contactOnlyNameTv = (TextView) findViewById(R.id.contact_only_paddress_name);
        contactOnlyMobileTv = (TextView) findViewById(R.id.contact_only_paddress_mobile);

        dgoodsLayout = (LinearLayout) findViewById(R.id.dgoodsLl);
        // 物流项
        contactLayout = (LinearLayout) findViewById(R.id.contactLl);
        contactNameTv = (TextView) findViewById(R.id.contactNameTv);
        contactPhoneTv = (TextView) findViewById(R.id.contactPhoneTv);
        addressTv = (TextView) findViewById(R.id.addressTv);
        notContactTv = (TextView) findViewById(R.id.notcontactTv);

        logisticsList = (MyListView) findViewById(R.id.dlist);

        dividerLine = findViewById(R.id.dline);

        // 物业地址项
        paddressTopView = findViewById(R.id.viewPaddressTop);
        paddressLayout = (LinearLayout) findViewById(R.id.paddressLl);
        paddressContentTv = (TextView) findViewById(R.id.paddressContentTv);
        propertyList = (MyListView) findViewById(R.id.plist);

        // 优惠
        qdCouponLayout = (RelativeLayout) findViewById(R.id.qdCouponLabel);
        couponPriceTv = (TextView) findViewById(R.id.qdCouponPrice);
        couponIsUseTv = (TextView) findViewById(R.id.couponIsUseTv);

        // 发票
        invoiceCheckBox = (CheckBox) findViewById(R.id.has_invoice_cb);
        hasInvoiceLayout = (RelativeLayout) findViewById(R.id.has_invoice_rl);
        invoiceLayout = (LinearLayout) findViewById(R.id.invoice_layout);
        invoiceTitleTv = (TextView) findViewById(R.id.invoice_title_tv);
        invoiceEditTv = (TextView) findViewById(R.id.invoice_edit_tv);

        // 底部价格
        totalValueTv = (TextView) findViewById(R.id.totalValueTv);
        carrLayout = (RelativeLayout) findViewById(R.id.carrLayout);
        carrValueTv = (TextView) findViewById(R.id.carrValueTv);
        preferentialLayout = (LinearLayout) findViewById(R.id.preferentialLl);
        couponValueTv = (TextView) findViewById(R.id.couponValueTv);

        // 订单备注
        remarksEdit = (EditText) findViewById(R.id.confirmRemarksEdit);

        bottomPriceLayout = (BottomPriceLayout) findViewById(R.id.bottomLayout);


        carrLineView = findViewById(R.id.carrLineView);

        contactOnlyView = findViewById(R.id.view_contact_only);

        orderPromptTv = (TextView) findViewById(R.id.shop_order_prompt);

        String promptStr = "温馨提示：\n1.请您确认上述地址为您所在的社区后再下单。\n2.以下商品为物业自提，请您在收到到货通知后前往上述地址取货。";
        SpannableString spannableStr = new SpannableString(promptStr);
        // Colours characters 0 to 4 with R.color.c4, the five-character heading before the first
        // line break; end index 5 is exclusive.
        spannableStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c4)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderPromptTv.setText(spannableStr);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.activity_title_orderconfirme_name);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // getSerializableExtra returns null for a missing extra, so preOrder or orderRequest can
        // be null here; reportOrderTrack checks both before reading them.
        preOrder = (ShopPreOrderBean) getIntent().getSerializableExtra(PRE_ORDER_INFO);
        orderRequest = (ShopConfirmOrderRequest) getIntent().getSerializableExtra(ORDER_INFO_REQUEST_SERVICE);
    }

    @Override
    protected void getData() {
        // The presenter gets the pre-order and this activity as its view; from then on it calls
        // back into the fill, show, set and pageTo methods below.
        presenter = new ConfirmOrderPresenter(preOrder, this);
    }

    @Override
    protected void initView() {
        assignViews();
        // The city name from UserCache is placed in HTML with two font colours, one for the label
        // and one for the city.
        cityTv.setText(Html.fromHtml("<font color=#333333>当前商品配送城市: </font><font color=#FDA413>" + UserCache.getCityName2() + "</font>"));
    }

    @Override
    protected void setListener() {
        // The contact rows, the property address text, the coupon price text and the invoice row
        // all share this activity's onClick; the coupon label gets its listener later, in
        // fillCouponsInfo.
        contactLayout.setOnClickListener(this);
        contactOnlyPaddressLayout.setOnClickListener(this);

        paddressContentTv.setOnClickListener(this);

        couponPriceTv.setOnClickListener(this);

        invoiceLayout.setOnClickListener(this);
        // setChecked calls from updateInvoice also fire this listener when the state really
        // changes, so presenter-driven updates can start these loads too. After an order is
        // placed, both branches return early.
        invoiceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (orderPlaced)
                        return;
                    presenter.loadLogistics();
                } else {
                    if (orderPlaced)
                        return;
                    presenter.loadPriceInfo();
                }
            }
        });

        bottomPriceLayout.setOrderButtonClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // When AppVersion reports ordering as blocked, the tap does nothing: no tracking
                // event and no order.
                if (AppVersion.isOrderBlocked()) return;

                // Tracking is sent on every allowed tap before the branch, so repeated taps are
                // reported again each time.
                reportOrderTrack();

                // Once orderPlaced is true, the button reloads the pre-order through the presenter
                // instead of building a new order.
                if (orderPlaced) {
                    presenter.loadPreOrder();
                } else {
                    makeOrder();
                }
            }
        });
    }

    /**
     * Sends payType and the trimmed remark text to the presenter. Nothing in this class reassigns
     * payType, so each call passes 1. It is called from the bottom button and from the coupon
     * dialog's pay button.
     */
    public void makeOrder() {
        presenter.onAddressResult(payType, remarksEdit.getText().toString().trim());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code started by a pageTo method comes back here. A non-OK result does
        // nothing, except for payment and invoice editing, which have their own else branches.
        switch (requestCode) {
            case REQUEST_PAY:
                if (RESULT_OK == resultCode) {
                    String orderCode = data.getStringExtra("orderCode");
                    // getIntExtra falls back to 0 when the pay screen sets no paymentType; the
                    // value is boxed and passed on to the order-result page.
                    Integer paymentType = data.getIntExtra("paymentType", 0);

                    // RESULT_OK is set before finish, so the screen that launched this one also
                    // sees success.
                    setResult(RESULT_OK);

                    PageNavigator.openOrderResultDefault(mContext, orderCode, paymentType);
                    finish();
                } else {
                    // 已落单，锁定发票选择
                    orderPlaced = true;
                    // Beyond the invoice controls, orderPlaced also makes the contact rows and
                    // coupon label in onClick return early, and the checkbox listener ignores
                    // changes.
                    invoiceCheckBox.setClickable(false);
                    invoiceLayout.setClickable(false);

                    // After the lock, the presenter is asked for delivery options again.
                    presenter.loadDeliveryOptions();
                }
                break;
            case REQUEST_SELECT_COUPON: {
                if (RESULT_OK == resultCode) {

                    // The coupon screen returns a pre-order entity and the list of chosen coupon
                    // codes; both go to the presenter in one call.
                    ShopPreOrderBaseBean preOrder = (ShopPreOrderBaseBean) data.getSerializableExtra("preOrder");
                    ArrayList<String> couponCodes = data.getStringArrayListExtra("coupon");
                    presenter.selectCoupons(preOrder, couponCodes);
                }
                break;
            }
            case REQUEST_INVOICE_EDIT:
                if (RESULT_OK == resultCode) {
                    ShopInvoiceBean invoice = (ShopInvoiceBean) data.getSerializableExtra("invoice");
                    // A saved invoice goes to the presenter; any other result makes the presenter
                    // reload the invoice instead.
                    presenter.saveInvoice(invoice);
                } else {
                    presenter.loadInvoice();
                }
                break;
            case REQUEST_CREATE_ADDRESS: {
                if (RESULT_OK == resultCode) {
                    // The created address arrives in the extras bundle under a different key from
                    // the one the select-address screen uses; its id then replaces the request's
                    // address id.
                    MineAddresseeBean addressee = (MineAddresseeBean) data.getExtras().getSerializable("address_result");
                    presenter.setAddressee(addressee);

                    updateAddressId(addressee.getId());
                }
            }
            break;
            case REQUEST_SELECT_ADDRESS: {
                if (RESULT_OK == resultCode) {
                    MineAddresseeBean selectAddr = (MineAddresseeBean) data.getExtras().getSerializable("selectAddressee");
                    presenter.setAddressee(selectAddr);

                    updateAddressId(selectAddr.getId());
                }
                break;
            }
            case REQUEST_SELECT_PADDRESS: {
                if (resultCode == RESULT_OK) {
                    // Property addresses go through selectProjectAddress rather than setAddressee,
                    // but their id is written into the same addrId field of the request.
                    ShopPaddressBean paddress = (ShopPaddressBean) data.getSerializableExtra("paddressResult");
                    presenter.selectProjectAddress(paddress);
                    updateAddressId(paddress.getId());
                }
                break;
            }
        }
    }

    /**
     * Changes the shared orderRequest in place and resends it, so the last address chosen of any
     * kind wins. Example: picking a courier address and then a property address leaves the
     * property address id in addrId.
     */
    private void updateAddressId(String id) {
        orderRequest.setAddrId(id);
        presenter.confirmOrder(orderRequest);
    }

    @Override
    public void onClick(View v) {
        // View ids map to presenter calls as written, and the two contact rows share one branch.
        // The contact rows and the coupon label are ignored after orderPlaced, while the property
        // address text and the invoice row still respond.
        switch (v.getId()) {
            case R.id.contact_only_paddress:
            case R.id.contactLl:
                if (orderPlaced) return;
                presenter.loadCoupons();
                break;
            case R.id.paddressContentTv:
                presenter.loadDefaultAddress();
                break;
            case R.id.qdCouponLabel:
                if (orderPlaced) return;
                presenter.loadProperty();
                break;
            case R.id.invoice_layout:
                presenter.submitOrder();
                break;
            default:
                break;
        }
    }

    /**
     * 商品跟踪信息上报
     */
    private void reportOrderTrack() {
        // No tracking is sent without a request or without at least one SKU.
        if (orderRequest == null || orderRequest.getSkus() == null || orderRequest.getSkus().size() <= 0) {
            return;
        }

        StringBuilder productIds = new StringBuilder();
        StringBuilder marketingActivityIds = new StringBuilder();
        StringBuilder marketingActivityLabels = new StringBuilder();

        List<ShopPromotionBean> countArray = new ArrayList<>();
        Map<String, String> map = new HashMap<>();

        // SKU ids are joined with commas and no trailing comma. Example: SKUs 101, 102 and 103
        // give "101,102,103".
        for (int i = 0; i < orderRequest.getSkus().size(); i++) {
            if (i != orderRequest.getSkus().size() - 1) {
                productIds.append(orderRequest.getSkus().get(i).getSkuId() + ",");
            } else {
                productIds.append(orderRequest.getSkus().get(i).getSkuId());
            }
        }

        if (preOrder != null && preOrder.getEntity() != null) {
            ShopPreOrderBaseBean shopPreOrderBaseBean = preOrder.getEntity();
            // Order promotions are added before goods promotions, so the ids and labels below
            // follow that order.
            if (shopPreOrderBaseBean.getOrderPromotiones() != null && shopPreOrderBaseBean.getOrderPromotiones().size() > 0) {
                countArray.addAll(preOrder.getEntity().getOrderPromotiones());
            }

            if (shopPreOrderBaseBean.getGoodsPromotiones() != null && shopPreOrderBaseBean.getGoodsPromotiones().size() > 0) {
                countArray.addAll(preOrder.getEntity().getGoodsPromotiones());
            }

            if (countArray.size() > 0) {
                // Ids and names are appended in the same loop, so the nth id and the nth label
                // belong to the same promotion. Example: promotions (7, Sale) and (9, Gift) give
                // "7,9" and "Sale,Gift".
                for (int j = 0; j < countArray.size(); j++) {
                    if (j != countArray.size() - 1) {
                        marketingActivityIds.append(countArray.get(j).getPromotionId() + ",");
                        marketingActivityLabels.append(countArray.get(j).getPromotionName() + ",");
                    } else {
                        marketingActivityIds.append(countArray.get(j).getPromotionId());
                        marketingActivityLabels.append(countArray.get(j).getPromotionName());
                    }
                }
            }
        }


        // The event goes out only when productIds has text. Promotion keys are added only when
        // they are non-empty, and the industry key is always the fixed code.
        if (productIds.length() > 0) {
            map.put(TrackingConstants.ParamKeys.productIds, productIds.toString());

            if (marketingActivityIds.length() > 0) {
                map.put(TrackingConstants.ParamKeys.marketingActivityIds, marketingActivityIds.toString());
            }

            if (marketingActivityLabels.length() > 0) {
                map.put(TrackingConstants.ParamKeys.marketingActivityLabels, marketingActivityLabels.toString());
            }

            map.put(TrackingConstants.ParamKeys.industryId, TrackingConstants.StatCodes.statCodeNg);

            StatisticsManager.getInstance().onEvent(
                    TrackingConstants.EventIds.productCheckOrderView,
                    TrackingConstants.PageIds.checkOrder0101,
                    map
            );
        }
    }

    @Override
    protected void onResume() {
        // Page timing starts before super.onResume and ends in onPause, so each visible span of
        // the page is reported as one period.
        StatisticsManager.getInstance().startPage(TrackingConstants.PageNames.checkOrder);
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.checkOrder);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is told first, before the base class tears the activity down.
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Maps each promotion name to a "-¥" discount label. isEmpty is called directly on both lists,
     * so the entity must supply non-null lists. Names are the keys, so a repeated name keeps only
     * the last discount. Goods promotions are written first, so an order promotion overwrites a
     * goods promotion with the same name. Example: goods "Sale" 5 and order "Sale" 3 give one row,
     * "-¥3".
     */
    private HashMap<String, String> buildPreferentialMap(ShopPreOrderBaseBean entity) {
        HashMap<String, String> preferentialMap = new HashMap<String, String>();

        // 商品促销
        if (!entity.getGoodsPromotiones().isEmpty()) {
            for (int i = 0; i < entity.getGoodsPromotiones().size(); i++) {
                preferentialMap.put(entity.getGoodsPromotiones().get(i).getPromotionName(),
                        "-¥" + entity.getGoodsPromotiones().get(i).getDiscount());
            }
        }

        // 订单促销
        if (!entity.getOrderPromotiones().isEmpty()) {
            for (int i = 0; i < entity.getOrderPromotiones().size(); i++) {
                preferentialMap.put(entity.getOrderPromotiones().get(i).getPromotionName(),
                        "-¥" + entity.getOrderPromotiones().get(i).getDiscount());
            }
        }

        return preferentialMap;
    }

    /**
     * Rebuilds the discount rows from scratch on each call; rows follow HashMap iteration order,
     * which does not keep insertion order.
     */
    private void fillPreferential(HashMap<String, String> preferentialMap) {
        // 填充优惠详情
        preferentialLayout.removeAllViews();

        for (Map.Entry<String, String> entry : preferentialMap.entrySet()) {
            View item = View.inflate(mContext, R.layout.preferential_item, null);
            TextView itemNameTv = (TextView) item.findViewById(R.id.itemNameTv);
            TextView itemValueTv = (TextView) item.findViewById(R.id.itemValueTv);
            itemNameTv.setText(entry.getKey());
            itemValueTv.setText(entry.getValue());

            preferentialLayout.addView(item);
        }
    }

    @Override
    public void fillPriceInfo(ShopPreOrderBaseBean entity) {
        // 总金额
        totalValueTv.setText(SpanUtils.setYuanAndDashSize("¥" + entity.getTotalPrice()));

        // 优惠券金额
        if (entity.getCouponCodePromotion() != null) {
            // Without a coupon promotion, the coupon row shows "-¥0" rather than being hidden.
            couponValueTv.setText(SpanUtils.setYuanAndDashSize("-¥" + entity.getCouponCodePromotion().getDiscount()));
        } else {
            couponValueTv.setText(SpanUtils.setYuanAndDashSize("-¥" + 0));
        }

        // 运费
        carrLineView.setVisibility(View.VISIBLE);
        // The carriage row is made visible on every price refresh, and a null or empty express
        // price is shown as ¥0.
        carrLayout.setVisibility(View.VISIBLE);
        String expressFee = "0";
        if (!TextUtils.isEmpty(entity.getExpressPrice())) {
            expressFee = entity.getExpressPrice();
        }
        carrValueTv.setText(SpanUtils.setYuanAndDashSize("¥" + expressFee));

        // 实际支付金额
        bottomPriceLayout.setOrderMoneyText("¥" + entity.getShouldPay());

        // 优惠明细
        HashMap<String, String> preferentialMap = buildPreferentialMap(entity);
        // The discount rows are rebuilt from the same entity on each price refresh, so stale
        // promotions disappear.
        fillPreferential(preferentialMap);
    }

    @Override
    public void fillCouponsInfo(ShopPreOrderBaseBean entity, List<String> selectedCoupons) {
        // 填充优惠券内容
        if (!entity.getTotalCouponsPrice().equals("0")) {// 有优惠券
            // Only the exact string "0" counts as having no coupons; "0.00" or an empty string
            // takes this branch. Both branches hide couponPriceTv and make the coupon label
            // clickable, and differ only in the status text.
            couponPriceTv.setBackgroundResource(R.drawable.common_icon_alert_warning);
            couponPriceTv.setVisibility(View.INVISIBLE);

            if (selectedCoupons == null || selectedCoupons.size() == 0) {
                couponIsUseTv.setText("去使用");
            } else {// 有可用优惠券,且有优惠券被使用
                // Sums the prices of common coupons whose code appears in selectedCoupons.
                // Example: selected coupons priced "10" and "5" show "¥15已用". A code listed twice
                // is counted twice. A price that is not a number makes the BigDecimal constructor throw
                // NumberFormatException. Only getCommonCoupons is searched.
                BigDecimal couponPrice = BigDecimal.ZERO;

                for (MineQdCouponBean coupon : entity.getCommonCoupons()) {
                    for (String selectCoupon : selectedCoupons) {
                        if (selectCoupon.equals(coupon.getCode())) {
                            if (!TextUtils.isEmpty(coupon.getPrice())) {
                                couponPrice = couponPrice.add(new BigDecimal(coupon.getPrice()));
                            }
                        }
                    }
                }

                // toPlainString keeps exponent notation out of the amount shown.
                couponIsUseTv.setText("¥" + couponPrice.toPlainString() + "已用");
            }

            // The coupon label's listener is attached here rather than in setListener, so the
            // label responds only after the presenter has supplied coupon info.
            qdCouponLayout.setOnClickListener(this);
        } else {
            couponPriceTv.setBackgroundResource(R.drawable.common_icon_alert_warning);
            couponPriceTv.setVisibility(View.INVISIBLE);
            qdCouponLayout.setOnClickListener(this);

            couponIsUseTv.setText("无可用的千丁劵");
            // The first branch never resets this text colour, so it stays in place if coupons
            // become available later.
            couponIsUseTv.setTextColor(getResources().getColor(R.color.c5));
        }
    }

    @Override
    public void setProjectAddressStyle(boolean isDeliveryGoods) {
        // When false, only the outer layout is hidden; paddressContentTv keeps its own visibility
        // for the next time it is shown.
        if (isDeliveryGoods) {
            paddressLayout.setVisibility(View.VISIBLE);
            paddressContentTv.setVisibility(View.VISIBLE);
        } else {
            paddressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void sendClearCartBroadcast() {
        // Any receiver registered for this action string receives it; no extras are attached.
        Intent intent = new Intent("com.taldabex.community.broadcast.CLEAR_BUY_GOODS");
        mContext.sendBroadcast(intent);
    }

    @Override
    public void updateInvoice(boolean isChecked, ShopInvoiceBean selectInvoice) {
        // When the state changes, setChecked re-enters the checkbox listener from setListener,
        // which asks the presenter for logistics or price info unless an order has been placed.
        invoiceCheckBox.setChecked(isChecked);
        if (isChecked) {
            invoiceLayout.setVisibility(View.VISIBLE);
            if (selectInvoice != null && !TextUtils.isEmpty(selectInvoice.getInvoiceTitleDesc())) {
                // The presenter hears true only when the box is checked and the invoice has a
                // non-empty title description; every other path passes false.
                presenter.setLogisticsChecked(true);
                invoiceTitleTv.setText(selectInvoice.getInvoiceTitleDesc());
                invoiceTitleTv.setTextColor(getResources().getColor(R.color.c4));
                invoiceEditTv.setText("重新选择");
            } else {
                presenter.setLogisticsChecked(false);
                invoiceTitleTv.setTextColor(getResources().getColor(R.color.color_999999));
                invoiceTitleTv.setText("您还未选择发票信息");
                invoiceEditTv.setText("请选择");
            }
        } else {
            presenter.setLogisticsChecked(false);
            invoiceLayout.setVisibility(View.GONE);
        }
    }

    /*
     * View2 methods
     */
    @Override
    public void pageToCreateAddress() {
        // Opens the address editor with a null address and the fixed arguments 0 and false; the
        // result comes back under REQUEST_CREATE_ADDRESS.
        PageNavigator.openAddressEditForResultRequest(mContext, null, 0, false, REQUEST_CREATE_ADDRESS);
    }

    @Override
    public void pageToOrderDetail(String orderCode) {
        PageNavigator.openOrderDetailRequired(mContext, orderCode);
        // finish takes this screen off the stack once the order detail page opens.
        finish();
    }

    @Override
    public void pageToOrderResult(String orderCode) {
        // Passes the fixed value 11 in the position where the payment path in onActivityResult
        // passes the returned paymentType.
        PageNavigator.openOrderResultDefault(mContext, orderCode, 11);
        finish();
    }

    @Override
    public void pageToInvoiceEdit(List<ShopInvoiceBean> invoiceEntities, ShopInvoiceBean invoiceEntity) {
        PageNavigator.openSetInvoiceTitle(mContext, invoiceEntities, invoiceEntity, REQUEST_INVOICE_EDIT);
    }

    /**
     * Pay results return as REQUEST_PAY; RESULT_OK opens the result page, and anything else sets
     * orderPlaced.
     */
    @Override
    public void pageToPay(String orderCode, String orderMoney) {
        // 请求支付页面
        PageNavigator.openPayCheckStand(mContext, orderCode, orderMoney, "NG", REQUEST_PAY);
    }

    /**
     * The current address id is passed along, and the choice returns as REQUEST_SELECT_ADDRESS.
     */
    @Override
    public void pageToSelectAddress(String addressId) {
        // 进入更多地址选择
        PageNavigator.startAddresseeSelect(mContext, addressId, REQUEST_SELECT_ADDRESS);
    }

    @Override
    public void pageToSelectPaddress(String addressId) {
        // 进入物业地址选择
        PageNavigator.openPaddressSelect(mContext, addressId, REQUEST_SELECT_PADDRESS);
    }

    /**
     * The coupon picker gets the pre-order, the goods and the codes allowed; its answer is handled
     * under REQUEST_SELECT_COUPON.
     */
    @Override
    public void pageToSelectQdCoupon(ShopPreOrderBaseBean preOrderBaseBean, ArrayList<ShopSkuBean> selectedGoods, List<String> availableCodes) {
        PageNavigator.openCouponSelect(mContext, preOrderBaseBean, selectedGoods, availableCodes, REQUEST_SELECT_COUPON);
    }

    @Override
    public void setLogisticsAddressStyle(boolean isDeliveryGoods) {

        // The delivery branch shows the goods block and both divider views. The other branch shows
        // the contact-only row but leaves dividerLine and paddressTopView as they were.
        if (isDeliveryGoods) {
            dgoodsLayout.setVisibility(View.VISIBLE);

            contactOnlyPaddressLayout.setVisibility(View.GONE);
            contactOnlyView.setVisibility(View.GONE);

            dividerLine.setVisibility(View.VISIBLE);
            paddressTopView.setVisibility(View.VISIBLE);
        } else {
            dgoodsLayout.setVisibility(View.GONE);
            contactOnlyPaddressLayout.setVisibility(View.VISIBLE);
            contactOnlyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLogisticsList(List<ShopPreOrderProviderBean> orderProviderBeans) {
        // ============填充列表==============
        if (logisticsAdapter == null) {
            // The adapter is built once from the first list; later calls reattach the same adapter
            // and do not use the list passed in. The -1 and false arguments are the same for both
            // lists.
            logisticsAdapter = new OrderProviderAdapter(mContext, orderProviderBeans
                    , -1, false, new OrderGoodsAdapter.OnGoodsClickListener() {
                @Override
                public void onGoodsClick(MineGoodsCartBean bean, int position) {
                    // Tapping a goods item opens its detail page by SKU id.
                    PageNavigator.openGoodsDetail(mContext, bean.getSkuId(), true);
                }
            });
            logisticsList.setAdapter(logisticsAdapter);
        } else {
            logisticsList.setAdapter(logisticsAdapter);
        }
    }

    @Override
    public void setPropertyList(List<ShopPreOrderProviderBean> orderProviderBeans) {
        // ============填充列表==============
        if (propertyAdapter == null) {
            // Same build-once rule as setLogisticsList, applied to the property list.
            propertyAdapter = new OrderProviderAdapter(mContext, orderProviderBeans
                    , -1, false, new OrderGoodsAdapter.OnGoodsClickListener() {
                @Override
                public void onGoodsClick(MineGoodsCartBean bean, int position) {
                    PageNavigator.openGoodsDetail(mContext, bean.getSkuId(), true);
                }
            });
            propertyList.setAdapter(propertyAdapter);
        } else {
            propertyList.setAdapter(propertyAdapter);
        }
    }

    @Override
    public void setProjectAddress(String address) {
        // A null or empty address shows the prompt string; otherwise the label and the address go
        // through SpanUtils.createSmallSpan.
        if (TextUtils.isEmpty(address)) {
            paddressContentTv.setText(R.string.select_paddress_please);
        } else {
            paddressContentTv.setText(SpanUtils.createSmallSpan(this, getString(R.string.address_for_property), address));
        }
    }

    @Override
    public void showProjectContacts(String name, String mobile) {
        // Name and mobile are shown together and the empty-contact text is hidden;
        // showEmptyProjectContacts does the reverse, so only one state is visible.
        contactOnlyNameTv.setVisibility(View.VISIBLE);
        contactOnlyMobileTv.setVisibility(View.VISIBLE);
        contactOnlyNameTv.setText("收货人：" + name);
        contactOnlyMobileTv.setText(mobile);
        contactOnlyNoContactTv.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyProjectContacts() {
        contactOnlyNoContactTv.setVisibility(View.VISIBLE);
        // 隐藏
        contactOnlyNameTv.setVisibility(View.GONE);
        contactOnlyMobileTv.setVisibility(View.GONE);
    }

    @Override
    public void showLogisticsAddress(String name, String mobile, String address) {
        // This filled state and showEmptyLogisticsAddress mirror each other: each shows the views
        // the other hides.
        contactPhoneTv.setVisibility(View.VISIBLE);
        addressTv.setVisibility(View.VISIBLE);

        contactNameTv.setVisibility(View.VISIBLE);
        contactNameTv.setText("收货人：" + name);


        contactPhoneTv.setText(mobile);
        String addressStr = "地址：" + address;
        addressTv.setText(addressStr);
        notContactTv.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyLogisticsAddress() {
        notContactTv.setVisibility(View.VISIBLE);
        contactNameTv.setVisibility(View.GONE);
        contactPhoneTv.setVisibility(View.GONE);
        addressTv.setVisibility(View.GONE);
    }

    @Override
    public void showQdCouponDialog() {
        showSelectQdCouponDialog(mContext);
    }

    /**
     * Returns at once for a null context.
     */
    public void showSelectQdCouponDialog(Context context) {
        if (context == null)
            return;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view and new listeners are made on every call, but the dialog is created once and
        // keeps its first view, so only the first call's buttons are ever displayed. Those buttons
        // keep working because their listeners read the selectCouponDialog field.
        View view = inflater.inflate(R.layout.dialog_select_coupon_layout, null);


        Button selectCouponBT = (Button) view.findViewById(R.id.selectCouponBt);
        Button selectPayBT = (Button) view.findViewById(R.id.selectPayBt);

        selectPayBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay button places the order with the current remarks and then closes the
                // dialog.
                makeOrder();

                if (selectCouponDialog.isShowing()) {
                    selectCouponDialog.dismiss();
                }
            }
        });

        selectCouponBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon button makes the same loadProperty call as the coupon label in
                // onClick.
                presenter.loadProperty();
                if (selectCouponDialog.isShowing()) {
                    selectCouponDialog.dismiss();
                }
            }
        });


        if (selectCouponDialog == null) {
            selectCouponDialog = new Dialog(context, R.style.loading_dialog);//创建对话框
            selectCouponDialog.setContentView(view);
            // The back key can close the dialog, but a touch outside it cannot.
            selectCouponDialog.setCancelable(true);
            selectCouponDialog.setCanceledOnTouchOutside(false);
        }

        // loadDeliveryOptions (the coupon prompt answered) runs only when the dialog is actually
        // brought up, not when it is already showing.
        if (selectCouponDialog != null && !selectCouponDialog.isShowing()) {
            selectCouponDialog.show();

            presenter.loadDeliveryOptions();
        }
    }

    @Override
    public void showInvoice(boolean isInvoice) {
        // When invoices are allowed, the detail row is left to updateInvoice; when not, both the
        // checkbox row and the detail row are hidden.
        hasInvoiceLayout.setVisibility(isInvoice ? View.VISIBLE : View.GONE);

        if (!isInvoice) {
            invoiceLayout.setVisibility(View.GONE);
        }
    }
}
