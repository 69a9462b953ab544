/*
 * Drives the confirm-order screen. A pre-order result is split into logistics and property
 * self-pickup goods groups, a recipient, a pickup address, coupons and prices, and all of these
 * are pushed to the view; an invoice list is also fetched in the background. Contract methods
 * called by the view update the shared fields: recipient, pickup project id, coupon codes, chosen
 * invoice, invoice flag and the coupon-prompt flag. onAddressResult validates those fields, sends
 * the make-order request, then routes to payment or the result page. confirmOrder re-requests the
 * pre-order and rebuilds all state through refreshPreOrder.
 */
package com.taldabex.community.business.shop.presenter;

import android.text.TextUtils;

import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.business.mine.home.bean.MineGoodsCartBean;
import com.taldabex.community.business.mine.home.bean.MineProjectAddressBean;
import com.taldabex.community.business.mine.home.bean.MineQdCouponBean;
import com.taldabex.community.business.shop.bean.ShopConfirmOrderRequest;
import com.taldabex.community.business.shop.bean.ShopInvoiceBean;
import com.taldabex.community.business.shop.bean.ShopMakeOrderBean;
import com.taldabex.community.business.shop.bean.ShopPaddressBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBaseBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderGroupBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderProviderBean;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.taldabex.community.module.shop.goods.model.InvoiceListModel;
import com.taldabex.community.mine.request.shoporder.ShopMakeOrderModel;
import com.taldabex.community.mine.request.shoporder.ShopPreOrderModel;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.shop.preorder.PreOrderContract;
import com.taldabex.community.statistics.constants.StatisticsConstants.EventIds;
import com.taldabex.community.statistics.constants.StatisticsConstants.PageCodes;
import com.taldabex.community.statistics.constants.StatisticsConstants.ParamKeys;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfirmOrderPresenter extends BasePresenter<PreOrderContract.View> implements PreOrderContract.Presenter {

    /**
     * The current pre-order entity. It is replaced on every loadPreOrder and by selectCoupons.
     * Coupon totals, the delivery address and the coupon-usable flag are read from it.
     */
    private ShopPreOrderBaseBean preOrderBase;

    private MineAddresseeBean pendingAddressee;

    //收货地址
    private MineAddresseeBean deliveryAddressee;

    //下单请求
    private ShopMakeOrderModel makeOrderRequest;

    /**
     * The selected coupon codes. initCoupons rebuilds this with at most one code, and
     * selectCoupons replaces the whole list.
     */
    private List<String> couponCodes;

    //物业自提地址id
    private String projectId;

    //物流发货信息
    private ShopPreOrderGroupBean logisticsGroup;
    //物业自提信息
    private ShopPreOrderGroupBean propertyGroup;
    //发票信息
    private List<ShopInvoiceBean> invoiceList;

    /**
     * The pre-order given to the constructor. It is read again only to get the invoice type for a
     * newly created invoice.
     */
    private final ShopPreOrderBean initialPreOrder;

    /**
     * Whether the user has answered the unused-coupon prompt. Every loadPreOrder resets it to
     * false, loadDeliveryOptions sets it to true, and validateOrder reads it.
     */
    private boolean couponChecked;

    /**
     * The result of the last successful make-order request. It stays null until then, so
     * loadPreOrder() and loadProjectContacts() do nothing before an order exists.
     */
    private ShopMakeOrderBean madeOrder;

    //是否需要发票
    private boolean invoiceEnabled;

    //发票信息（提交）
    private ShopInvoiceBean selectedInvoice;
    private InvoiceListModel invoiceRequest = new InvoiceListModel();
    private final ShopPreOrderModel preOrderRequest;

    private String concatId;

    private int projectMode = 0;

    /**
     * The reporter's extra-params map. onAddressResult writes product and sku entries into it
     * before reporting.
     */
    private HashMap<String, String> statisticsParams = StatisticsReporter.getInstance().getExtraParams();

    /**
     * The view is filled synchronously from the given pre-order. The invoice request completes
     * later, so selectedInvoice stays null until its success callback runs.
     */
    public ConfirmOrderPresenter(ShopPreOrderBean shopPreOrderBean, PreOrderContract.View view) {
        super(view);
        preOrderRequest = new ShopPreOrderModel();
        makeOrderRequest = new ShopMakeOrderModel(UserCache.getMemberIdString(), UserCache.getProjectId2());
        initialPreOrder = shopPreOrderBean;
        loadPreOrder(shopPreOrderBean);
        requestInvoices(shopPreOrderBean);
    }

    /**
     * 提交订单按钮点击事件
     */
    private void trackPayClick() {
        // Joins goods names with "-": names A, B and C give "A-B-C", and no goods give an empty
        // string.
        StringBuffer name = new StringBuffer();
        List<MineGoodsCartBean> list = collectGoods();
        for (int i = 0; i < list.size(); i++) {
            name.append(list.get(i).getGoodsName());
            if (list.size() - 1 != i) {
                name.append("-");
            }
        }
        UmengEventTracker.getInstance().onEvent("event_shopping_checkOrder_payClick", "商品信息", name.toString());
    }

    /**
     * Collects logistics goods first, then property goods. A null group is skipped.
     */
    private ArrayList<MineGoodsCartBean> collectGoods() {
        ArrayList<MineGoodsCartBean> result = new ArrayList<>();
        if(logisticsGroup != null) {
            for (ShopPreOrderProviderBean provider : logisticsGroup.getList()) {
                for(MineGoodsCartBean goodsCart : provider.getGoodInfoBeanList()) {
                    result.add(goodsCart);
                }
            }
        }

        if(propertyGroup != null){
            for (ShopPreOrderProviderBean provider : propertyGroup.getList()) {
                for(MineGoodsCartBean goodsCart : provider.getGoodInfoBeanList()) {
                    result.add(goodsCart);
                }
            }
        }
        return result;
    }

    /**
     * 获取默认发票
     *
     * @return
     */
    private ShopInvoiceBean getDefaultInvoice() {
        // Returns the first invoice whose isDefault is 1, otherwise the first entry. Returns null
        // when the list is null or empty.
        if (null != invoiceList && invoiceList.size() > 0) {
            for (ShopInvoiceBean invoice : invoiceList) {
                if (invoice.getIsDefault() == 1)
                    return invoice;
            }
            return invoiceList.get(0);
        } else {
            return null;
        }
    }

    /**
     * 获取缓存的sku商品数据
     *
     * @return
     */
    private ArrayList<ShopSkuBean> buildSkuList() {
        // Builds one entry per goods line, in the same order as collectGoods, holding only the sku
        // id and buy count. Equal sku ids are not merged.
        ArrayList<ShopSkuBean> skuList = new ArrayList<ShopSkuBean>();
        if(logisticsGroup != null) {
            for (ShopPreOrderProviderBean provider : logisticsGroup.getList()) {
                for(MineGoodsCartBean goodsCart : provider.getGoodInfoBeanList()) {
                    ShopSkuBean shopSkuBean = new ShopSkuBean();
                    shopSkuBean.setSkuId(goodsCart.getSkuId());
                    shopSkuBean.setBuyNum(goodsCart.getBuyNum());
                    skuList.add(shopSkuBean);
                }
            }
        }

        if(propertyGroup != null){
            for (ShopPreOrderProviderBean provider : propertyGroup.getList()) {
                for(MineGoodsCartBean goodsCart : provider.getGoodInfoBeanList()) {
                    ShopSkuBean shopSkuBean = new ShopSkuBean();
                    shopSkuBean.setSkuId(goodsCart.getSkuId());
                    shopSkuBean.setBuyNum(goodsCart.getBuyNum());
                    skuList.add(shopSkuBean);
                }
            }
        }


        return skuList;

    }

    /**
     * Every id is followed by a comma, including the last one: ids a and b give "a,b,". An empty
     * or null list gives "".
     */
    private String joinSkuIds(ArrayList<ShopSkuBean> skuList) {
        if(skuList!=null && skuList.size()>0) {
            int size = skuList.size();
            StringBuilder ids = new StringBuilder();
            for (int i=0; i< size; i++) {
                ids.append(skuList.get(i).getSkuId() + ",");
            }
            return ids.toString();
        }else{
            return "";
        }

    }

    private boolean hasLogistics() {
        boolean has = logisticsGroup != null;
        return has;
    }

    private boolean hasProperty() {
        boolean has = propertyGroup != null;
        return has;
    }

    /**
     * True only when a property group exists and its containZxs value is 1.
     */
    private boolean containsZxs() {
        boolean containsZxs = propertyGroup != null && propertyGroup.getContainZxs() == 1;
        return containsZxs;
    }


    /**
     * couponCodes always starts as a new empty list, so each early return leaves no coupon
     * selected.
     */
    private void initCoupons(ShopPreOrderBean orderBean) {
        //默认选中第一张卡券
        couponCodes = new ArrayList<String>();
        ShopPreOrderBaseBean shopPreOrderBaseBean = orderBean.getEntity();
        if(shopPreOrderBaseBean == null){
            return;
        }
        List<MineQdCouponBean> couponBeanList = shopPreOrderBaseBean.getCommonCoupons();
        if(couponBeanList == null){
            return;
        }
        // This is a string comparison, so only the exact text "0" counts as having no coupon
        // value. preOrderBase here is the same entity that loadPreOrder has just assigned.
        if (!preOrderBase.getTotalCouponsPrice().equals("0") && couponBeanList.size() > 0) {
            MineQdCouponBean mineQdCouponBean = couponBeanList.get(0);
            if(mineQdCouponBean!=null)
                couponCodes.add(mineQdCouponBean.getCode());
        }
    }// end of initCoupons


    /**
     * 加载预订单数据
     *
     * @param shopPreOrderBean
     */
    private void loadPreOrder(ShopPreOrderBean shopPreOrderBean) {

        // A null pre-order leaves all fields and the view unchanged.
        if (null == shopPreOrderBean) {
            return;
        }
        // Must be assigned first, because initGroupsAndAddress and initCoupons read preOrderBase.
        preOrderBase = shopPreOrderBean.getEntity();

        //初始化货物，地址
        initGroupsAndAddress(shopPreOrderBean);

        //初始化优惠券
        initCoupons(shopPreOrderBean);

        //设置优惠券
        refreshCoupons();

        //价格
        fillPriceInfo2();

        //默认不选中
        couponChecked = false;
        // Every reload resets the invoice flag to "not needed", while selectedInvoice keeps its
        // value.
        setLogisticsChecked(false);
        //发票
        showInvoice(shopPreOrderBean.getInvoiceType() == 0 ? false : true);
    }// end of loadPreOrder


    /**
     * 获取发票列表及默认发票
     *
     * @param shopPreOrderBean
     */
    private void requestInvoices(ShopPreOrderBean shopPreOrderBean) {
        invoiceRequest.setInvoiceType(shopPreOrderBean.getInvoiceType());
        invoiceRequest.Settings().setCustomError(true);
        invoiceRequest.request(new QDHttpParserCallback<List<ShopInvoiceBean>>() {
            @Override
            public void onSuccess(QDResponse<List<ShopInvoiceBean>> response) {
                // Only a successful response replaces the list. It also resets the chosen invoice
                // to the default, even if one was saved earlier.
                if (response.isSuccess()) {
                    invoiceList = response.getData();
                    selectedInvoice = getDefaultInvoice();
                }
            }
        });
    }

    /**
     * 初始化货物 地址
     *
     * @param shopPreOrderBean
     */
    private void initGroupsAndAddress(ShopPreOrderBean shopPreOrderBean) {
        //货物分组
        logisticsGroup = shopPreOrderBean.getLogisticsDis();

        //货物列表
        showLogisticsList();

        propertyGroup = shopPreOrderBean.getPropertySelf();
        //展示商品列表
        showPropertyList();

        //设置默认地址信息
        if (preOrderBase != null && preOrderBase.getDeliveryAddress()!=null && preOrderBase.getDeliveryAddress().isDefaultAddress()) {
            deliveryAddressee = preOrderBase.getDeliveryAddress();
        }
        showAddress(deliveryAddressee);

        //如果订单组别物业自提，则携带项目信息
        initProjectConcat();

        // On each load the project id from the pre-order's contact replaces any pickup address
        // chosen earlier, provided that contact exists.
        if(preOrderBase!=null && preOrderBase.getProjectConcat() != null) {
            projectId = preOrderBase.getProjectConcat().getId();
        }

        if (preOrderBase != null) {
            showProjectAddress(preOrderBase.getProjectConcat());
        }
    }

    /**
     * 初始化收货人数据
     *
     * @param bean
     */
    private void showAddress(MineAddresseeBean bean) {
        // With logistics goods, the view gets name, mobile and formatted address. Without them, it
        // gets only name and mobile as the pickup contact. A null bean shows the matching empty
        // state.
        if (isViewAttached()) {
            mIView.setLogisticsAddressStyle(hasLogistics());
        }
        if (hasLogistics()) {
            if (bean != null) {
                String name = bean.getName();
                String mobile = bean.getMobile();
                String address = UserCache.formatAddress(bean);

                if (isViewAttached()) {
                    mIView.showLogisticsAddress(name, mobile, address);
                }

            } else {
                if (isViewAttached()) {
                    mIView.showEmptyLogisticsAddress();
                }

            }

        } else {
            if (bean != null) {
                String name = bean.getName();
                String mobile = bean.getMobile();
                if (isViewAttached()) {
                    mIView.showProjectContacts(name, mobile);
                }

            } else {
                if (isViewAttached()) {
                    mIView.showEmptyProjectContacts();
                }

            }
        }
    }

    /**
     * 展示物业自提地址
     *
     * @param projectConcatBean
     */
    private void showProjectAddress(MineProjectAddressBean projectConcatBean) {

        if (isViewAttached()) {
            mIView.setProjectAddressStyle(hasProperty());
        }
        if (projectConcatBean != null) {
            String address = projectConcatBean.getAddress();
            if (isViewAttached()) {
                mIView.setProjectAddress(address);
            }
        } else {
            if (isViewAttached()) {
                mIView.setProjectAddress(null);
            }
        }
    }

    private void initProjectConcat() {
        // concatId and projectMode are set only when the property group carries the zxs flag and a
        // project contact exists.
        if (containsZxs()) {
            if (preOrderBase.getProjectConcat() != null) {
                concatId = preOrderBase.getProjectConcat().getId();
                projectMode = 0;
            }
        }
    }

    /**
     * Needs payment when the order and its payment status are non-null and the status is anything
     * other than "105". A null order or null status means no payment page.
     */
    private boolean needsPayment(ShopMakeOrderBean shopMakeOrderBean) {
        return shopMakeOrderBean != null && shopMakeOrderBean.getPaymentStatus() != null && !shopMakeOrderBean.getPaymentStatus().equals("105");
    }

    /**
     * The coupon total is parsed as a float, and any exception counts as 0. For example "12.5"
     * with no selected codes returns true.
     */
    private boolean hasUnusedCoupon() {
        float price;
        try {
            price = Float.parseFloat(preOrderBase.getTotalCouponsPrice());
        } catch (Exception e) {
            price = 0;
        }
        return couponCodes.size() == 0 && price > 0;
    }

    /**
     * 检查用户输入
     *
     * @return true if order can be made.
     */
    private boolean validateOrder() {
        // Checks run in order and stop at the first failure: no recipient; property goods without
        // a pickup id; or a coupon value left unused and the prompt not yet answered, which opens
        // the coupon dialog.
        if (null == deliveryAddressee) {
            if(isViewAttached()){
                mIView.showToast("请选择收货人信息");
            }
            return false;
        } else if (hasProperty() && TextUtils.isEmpty(projectId)) {
            if(isViewAttached()){
                mIView.showToast("请选择物业自提地址");
            }
            return false;
        } else if (hasUnusedCoupon() && !couponChecked) {
            if(isViewAttached()){
                mIView.showQdCouponDialog();
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 跳转选择或新建收货地址
     */
    @Override
    public void loadCoupons() {
        // Opens address selection with the current recipient id, or "" when there is none, if the
        // pre-order carries an address. Otherwise it opens address creation.
        if (preOrderBase.getDeliveryAddress() != null) {
            String addrId = deliveryAddressee!=null?deliveryAddressee.getId():"";
            if(isViewAttached()){
                mIView.pageToSelectAddress(addrId);
            }
        } else {
            if(isViewAttached()) {
                mIView.pageToCreateAddress();
            }
        }
    }

    /**
     * 选择优惠券
     *
     * @param preOrderBaseBeanEntity
     * @param coupons
     */
    @Override
    public void selectCoupons(ShopPreOrderBaseBean preOrderBaseBeanEntity, List<String> coupons) {
        // Takes the entity recalculated by the coupon page and copies the current recipient into
        // it, so later reads of its delivery address still see the user's choice.
        preOrderBase = preOrderBaseBeanEntity;
        preOrderBase.setDeliveryAddress(deliveryAddressee);
        this.couponCodes = coupons;
        //追加优惠券
        refreshCoupons();
        fillPriceInfo2();
    }// end of selectCoupons

    /**
     * 选择收货地址
     *
     * @param addressee
     */
    @Override
    public void setAddressee(MineAddresseeBean addressee) {
        // Uses the same display rules as showAddress, but does not set the address style again.
        deliveryAddressee = addressee;
        preOrderBase.setDeliveryAddress(addressee);
        if (hasLogistics()) {
            if (addressee != null) {
                String name = addressee.getName();
                String mobile = addressee.getMobile();
                String address = UserCache.formatAddress(addressee);
                if (isViewAttached()) {
                    mIView.showLogisticsAddress(name, mobile, address);
                }
            } else {
                if (isViewAttached()) {
                    mIView.showEmptyLogisticsAddress();
                }
            }
        } else {
            if (addressee != null) {
                String name = addressee.getName();
                String mobile = addressee.getMobile();
                if (isViewAttached()) {
                    mIView.showProjectContacts(name, mobile);
                }
            } else {
                if (isViewAttached()) {
                    mIView.showEmptyProjectContacts();
                }
            }
        }
    }

    /**
     * 刷新优惠券
     */
    private void refreshCoupons() {
        if(isViewAttached()) {
            mIView.fillCouponsInfo(preOrderBase, couponCodes);
        }
    }

    /**
     * 展示物流商品列表
     *
     */
    private void showLogisticsList() {
        if (hasLogistics() && isViewAttached()) {
            mIView.setLogisticsList(logisticsGroup.getList());
        }
    }

    private void fillPriceInfo2() {
        if(isViewAttached()){
            mIView.fillPriceInfo(preOrderBase);
        }
    }

    /**
     * 展示物业自提商品列表
     *
     */
    private void showPropertyList() {
        if (hasProperty() && isViewAttached()) {
            mIView.setPropertyList(propertyGroup.getList());
        }
    }

    /**
     * 跳转发票编辑
     */
    @Override
    public void submitOrder() {
        // With a chosen invoice, it opens the editor on that invoice. Otherwise it opens the
        // editor on a new invoice with objType 1 and the invoice type from the initial pre-order,
        // or the normal type if there is none.
        if (selectedInvoice != null) {
            mIView.pageToInvoiceEdit(invoiceList, selectedInvoice);
        } else {
            ShopInvoiceBean invoice = new ShopInvoiceBean();
            if (initialPreOrder != null) {
                invoice.setInvoiceType(initialPreOrder.getInvoiceType() + "");
                invoice.setObjType(1);
            } else {
                invoice.setInvoiceType(ShopInvoiceBean.InvoiceType.Normal.getType() + "");
                invoice.setObjType(1);
            }
            mIView.pageToInvoiceEdit(invoiceList, invoice);
        }
    }

    @Override
    public void loadDeliveryOptions() {
        // Marks the coupon prompt as answered, so the next validateOrder no longer stops on unused
        // coupons.
        couponChecked = true;
    }

    /**
     * 刷新已选发票
     */
    @Override
    public void loadInvoice() {
        if(isViewAttached()) {
            mIView.updateInvoice(true, selectedInvoice);
        }
    }

    @Override
    public void loadProperty() {
        // Opens coupon selection with the entity, a freshly built sku list and the current codes.
        // When coupons cannot be used, it shows a toast instead.
        if (preOrderBase.isCanUseCoupon()) {
            if(isViewAttached()) {
                mIView.pageToSelectQdCoupon(preOrderBase, buildSkuList(), couponCodes);
            }
        } else {
            if(isViewAttached()) {
                mIView.showToast("订单中包含与优享券互斥的促销商品，不能同时使用优享券");
            }
        }
    }

    /**
     * 展示是否使用电子发票
     *
     * @param visible
     */
    @Override
    public void showInvoice(boolean visible) {
        if(isViewAttached()) {
            mIView.showInvoice(visible);
        }

    }

    /**
     * 选择项目地址
     *
     * @param data
     */
    @Override
    public void selectProjectAddress(ShopPaddressBean data) {

        // A null selection clears the displayed address but keeps the previous projectId.
        if (data != null) {
            projectId = data.getId();
            if(isViewAttached()) {
                mIView.setProjectAddress(data.getAddress());
            }
        } else {
            if(isViewAttached()) {
                mIView.setProjectAddress(null);
            }
        }

    }// end of selectProjectAddress

    /**
     * 清空发票展示
     */
    @Override
    public void loadPriceInfo() {
        if(isViewAttached()) {
            mIView.updateInvoice(false, null);
        }
    }

    /**
     * 跳转选择物业自提地址
     */
    @Override
    public void loadDefaultAddress() {
        if (isViewAttached()) {
            mIView.pageToSelectPaddress(projectId);
        }

    }

    /**
     * 提交订单
     */
    @Override
    public void onAddressResult(int paymentMode, String orderRemarks) {
        // UmengAnalytics
        trackPayClick();

        //检查用户输入
        if (!validateOrder()) {
            return;
        }

        //提交的地址id和项目信息id
        String addressId = deliveryAddressee.getId();
        // The click has already been tracked before validation. deliveryAddressee is non-null here
        // because validateOrder passed. projectId may be empty when there are no property goods.
        String projectConcatId = projectId;

        ArrayList<ShopSkuBean> skuBeanList = buildSkuList();

        //优惠券信息
        List<String> couponCodeList = couponCodes;

        //获取发票
        ShopInvoiceBean invoice = invoiceEnabled ? selectedInvoice : null;

        String remarks = orderRemarks;

        int businessType = 0;
        int mType = 0;

        // The invoice is sent only while the invoice flag is true. Business type and type are both
        // 0.
        makeOrderRequest.setParams(addressId, invoice, projectConcatId, skuBeanList, couponCodeList,
                paymentMode, businessType, mType, remarks);
        makeOrderRequest.Settings().setShowLoading(mIView);
        makeOrderRequest.request(new QDHttpParserCallback<ShopMakeOrderBean>() {
            @Override
            public void onSuccess(QDResponse<ShopMakeOrderBean> response) {
                if (response.isSuccess()) {
                    // The order is stored so that loadPreOrder() and loadProjectContacts() can
                    // reopen payment or the order detail later. The clear-cart broadcast is sent
                    // after either route.
                    madeOrder = response.getData();
                    if (needsPayment(madeOrder)) {
                        if(isViewAttached()) {
                            mIView.pageToPay(madeOrder.getOrderCode(), madeOrder.getShouldPay());
                        }
                    } else {
                        if(isViewAttached()) {
                            mIView.pageToOrderResult(madeOrder.getOrderCode());
                        }
                    }
                    //提交订单成功后，清空购物车
                    mIView.sendClearCartBroadcast();
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                if (isViewAttached()) {
                    mIView.showToast("下单失败");
                }
            }
        });

        // Reported right after the request is sent, whatever its outcome. The sku ids are rebuilt
        // and joined, for example "a,b,".
        statisticsParams.put(ParamKeys.PRODUCT_NO, "NG");
        statisticsParams.put(ParamKeys.SKU_ID, joinSkuIds(buildSkuList()));
        StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_019_01_01_ALT,
                EventIds.EVENT_PRODUCT_CHECKORDER_PAY_CLICK,
                statisticsParams);
    }

    /**
     * 保存发票Bean对象
     *
     * @param invoice
     */
    @Override
    public void saveInvoice(ShopInvoiceBean invoice) {
        selectedInvoice = invoice;
        if(isViewAttached()) {
            mIView.updateInvoice(true, selectedInvoice);
        }
    }

    /**
     * 标记是否需要发票
     *
     * @param checked
     */
    @Override
    public void setLogisticsChecked(boolean checked) {
        this.invoiceEnabled = checked;
    }

    /**
     * 刷新预订单数据
     *
     * @param data
     */
    public void refreshPreOrder(ShopPreOrderBean data) {
        // After a reload, the invoice is shown as not selected, while selectedInvoice keeps its
        // value.
        loadPreOrder(data);
        if(isViewAttached()) {
            mIView.updateInvoice(false, selectedInvoice);
        }
    }

    /**
     * 跳转支付
     */
    @Override
    public void loadPreOrder() {
        // Reopens payment only if the last made order still needs it. Does nothing before an order
        // exists.
        if (needsPayment(madeOrder)) {
            if(isViewAttached()) {
                mIView.pageToPay(madeOrder.getOrderCode(), madeOrder.getShouldPay());
            }
        }
    }

    /**
     * 跳转订单详情
     */
    @Override
    public void loadProjectContacts() {
        if (madeOrder != null) {
            if(isViewAttached()) {
                mIView.pageToOrderDetail(madeOrder.getOrderCode());
            }
        }
    }

    /**
     * 刷新已选发票
     */
    @Override
    public void loadLogistics() {
        if(isViewAttached()) {
            mIView.updateInvoice(true, selectedInvoice);
        }
    }

    @Override
    public void confirmOrder(final ShopConfirmOrderRequest request) {
        // The new address id is applied only when it is non-empty.
        preOrderRequest.resetConfirmOrder(request.getSkus(), null, request.getIsUserChooseCoupon(), request.getShowType());
        if(!TextUtils.isEmpty(request.getAddrId())){
            preOrderRequest.setAddrId(request.getAddrId());
        }
        preOrderRequest.Settings().setCustomError(true);
        preOrderRequest.request(new QDHttpParserCallback<ShopPreOrderBean>() {
            @Override
            public void onSuccess(QDResponse<ShopPreOrderBean> response) {
                if (response.isSuccess()) {
                    // Clears the address id on the caller's request object after success, so
                    // reusing that object does not send it again.
                    request.setAddrId(null);
                    refreshPreOrder(response.getData());
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                if (isViewAttached()) {
                    // Shows the server message when it is non-empty, otherwise a generic failure
                    // text.
                    mIView.showToast(TextUtils.isEmpty(msg) ? "获取订单信息失败" : msg);
                }
            }
        });
    }

}
