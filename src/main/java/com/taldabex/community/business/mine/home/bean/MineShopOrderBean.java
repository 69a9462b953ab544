/*
 * Carries one shop order: base totals, promotions, contact, invoice, delivery address, logistics
 * entries and three goods groups of ShopPreOrderGroupBean. It also defines int constants for the
 * delivery type and for special order states. Every member is a plain field with a matching getter
 * and setter that store and return values directly, with no validation, copying or derived values.
 * Primitive int fields read as 0 when never set, while legouStatus, an Integer, reads as null.
 */
package com.taldabex.community.business.mine.home.bean;

import com.taldabex.community.business.shop.bean.ShopInvoiceBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderGroupBean;
import com.taldabex.community.business.shop.bean.ShopPromotionBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class MineShopOrderBean extends BaseBean {

    /**
     * ZXS_TYPE_LOGISTICE (1) and ZXS_TYPE_PROJECT (2) are int constants whose names match
     * zxsDeliveryType; an unset zxsDeliveryType is 0, which matches neither.
     */
    public static final int ZXS_TYPE_LOGISTICE = 1;//物流发货。
    public static final int ZXS_TYPE_PROJECT = 2;//到小区门店取货。
    /**
     * CONFIRM_ORDER is -1 and UNSPLIT is 0; nothing in this class compares a field against them.
     */
    public static final int CONFIRM_ORDER = -1;
    public static final int UNSPLIT = 0;
    private MineShopOrderBaseBean orderBase;  //商品总金额等基本信息
    /**
     * Order-level promotions; goodsPromotiones below is a separate list of the same type, and
     * couponCodePromotion holds a single entry of its own.
     */
    private List<ShopPromotionBean> orderPromotiones;//促销信息
    private ShopPromotionBean couponCodePromotion;
    private MineProjectAddressBean projectConcat;
    private ShopInvoiceBean orderInvoice;
    /**
     * Declared as ArrayList rather than List, so a caller of the setter must pass an ArrayList.
     */
    private ArrayList<MineShopOrderLogisticsInfoBean> logisticsInfoList; //快递单信息
    private String remarks; // 设置的备注信息
    private ShopPreOrderGroupBean mrxOrder;  //秒睿选商品信息

    /**
     * The three goods groups are separate fields, and each stays null unless its own setter is
     * called.
     */
    private ShopPreOrderGroupBean logisticsDis;   //物流拆单 商品信息
    private ShopPreOrderGroupBean propertySelf;  //项目自取 商品信息

    private String payRemind;
    private MineAddresseeBean deliveryAddress;
    /**
     * A fee kept as a String, so arithmetic on it needs parsing first.
     */
    private String expressPrice;// 快递费用
    private int zxsDeliveryType;
    private int orderSourceType;
    /**
     * An int rather than a boolean; the setter accepts any value, and 0 is the default.
     */
    private int isCanCancel;
    /**
     * An int with no matching constants in this class; 0 when unset.
     */
    private int showType; //分组显示类型
    private String takeCode;   //订单自取码

    /**
     * An Integer, so unlike the int fields it can be null; unboxing it into an int while it is
     * null throws NullPointerException.
     */
    private Integer legouStatus;
    private List<OrderGrouponInfoDto> orderGrouponInfoDtos;

    /**
     * Defaults to 0, the same value as UNSPLIT.
     */
    private int isSplit; // 拆单标记
    private List<ShopPromotionBean> goodsPromotiones;

    public List<ShopPromotionBean> getGoodsPromotiones() {
        return goodsPromotiones;
    }

    public int getIsSplit() {
        return isSplit;
    }

    public void setIsSplit(int isSplit) {
        this.isSplit = isSplit;
    }

    public void setGoodsPromotiones(List<ShopPromotionBean> goodsPromotiones) {
        this.goodsPromotiones = goodsPromotiones;
    }

    public ShopPromotionBean getCouponCodePromotion() {
        return couponCodePromotion;
    }


    public MineAddresseeBean getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getExpressPrice() {
        return expressPrice;
    }

    public int getIsCanCancel() {
        return isCanCancel;
    }

    public Integer getLegouStatus() {
        return legouStatus;
    }

    public ShopPreOrderGroupBean getLogisticsDis() {
        return logisticsDis;
    }

    /**
     * Returns the stored ArrayList itself, so caller changes alter this order's logistics list.
     */
    public ArrayList<MineShopOrderLogisticsInfoBean> getLogisticsInfoList() {
        return logisticsInfoList;
    }

    public ShopPreOrderGroupBean getMrxOrder() {
        return mrxOrder;
    }

    public MineShopOrderBaseBean getOrderBase() {
        return orderBase;
    }

    public List<OrderGrouponInfoDto> getOrderGrouponInfoDtos() {
        return orderGrouponInfoDtos;
    }

    public ShopInvoiceBean getOrderInvoice() {
        return orderInvoice;
    }

    public List<ShopPromotionBean> getOrderPromotiones() {
        return orderPromotiones;
    }

    public int getOrderSourceType() {
        return orderSourceType;
    }

    public String getPayRemind() {
        return payRemind;
    }

    public MineProjectAddressBean getProjectConcat() {
        return projectConcat;
    }

    public ShopPreOrderGroupBean getPropertySelf() {
        return propertySelf;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getShowType() {
        return showType;
    }

    public String getTakeCode() {
        return takeCode;
    }

    public int getZxsDeliveryType() {
        return zxsDeliveryType;
    }

    public void setCouponCodePromotion(ShopPromotionBean couponCodePromotion) {
        this.couponCodePromotion = couponCodePromotion;
    }


    public void setDeliveryAddress(MineAddresseeBean deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setExpressPrice(String expressPrice) {
        this.expressPrice = expressPrice;
    }

    public void setIsCanCancel(int isCanCancel) {
        this.isCanCancel = isCanCancel;
    }

    public void setLegouStatus(Integer legouStatus) {
        this.legouStatus = legouStatus;
    }

    public void setLogisticsDis(ShopPreOrderGroupBean logisticsDis) {
        this.logisticsDis = logisticsDis;
    }

    public void setLogisticsInfoList(ArrayList<MineShopOrderLogisticsInfoBean> logisticsInfoList) {
        this.logisticsInfoList = logisticsInfoList;
    }

    public void setMrxOrder(ShopPreOrderGroupBean mrxOrder) {
        this.mrxOrder = mrxOrder;
    }

    public void setOrderBase(MineShopOrderBaseBean orderBase) {
        this.orderBase = orderBase;
    }

    public void setOrderGrouponInfoDtos(List<OrderGrouponInfoDto> orderGrouponInfoDtos) {
        this.orderGrouponInfoDtos = orderGrouponInfoDtos;
    }

    public void setOrderInvoice(ShopInvoiceBean orderInvoice) {
        this.orderInvoice = orderInvoice;
    }


    public void setOrderPromotiones(List<ShopPromotionBean> orderPromotiones) {
        this.orderPromotiones = orderPromotiones;
    }

    public void setOrderSourceType(int orderSourceType) {
        this.orderSourceType = orderSourceType;
    }

    public void setPayRemind(String payRemind) {
        this.payRemind = payRemind;
    }

    public void setProjectConcat(MineProjectAddressBean projectConcat) {
        this.projectConcat = projectConcat;
    }

    public void setPropertySelf(ShopPreOrderGroupBean propertySelf) {
        this.propertySelf = propertySelf;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setTakeCode(String takeCode) {
        this.takeCode = takeCode;
    }

    public void setZxsDeliveryType(int zxsDeliveryType) {
        this.zxsDeliveryType = zxsDeliveryType;
    }

}
