/*
 * Holds one order as shown in a list: its code, business name and type, title, description, image
 * urls, status code and name, nested goods and button lists, and several of the same time, payment
 * and money fields as MineShopOrderBaseBean. It does not extend that class, so the shared fields
 * are declared again, and a change to one must be made to the other by hand. All access is through
 * plain getters and setters, and lists are stored and returned by reference.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class MineShopOrderListBean extends BaseBean {

    private String orderCode;
    private String businessName;
    private String businessType;
    private String title;
    private String desc;
    /**
     * Image urls as a list of text; it may be null or empty when the order sends none.
     */
    private List<String> imgs;
    /**
     * An Integer code next to its display name text; the two are set separately, and nothing keeps
     * them matched.
     */
    private Integer orderStatus;
    private String orderStatusName;
    /**
     * Nested sub beans for the goods in the order; the list is the caller's own, so editing it
     * changes this bean.
     */
    private List<MineShopOrderSubBean> orderGoods;
    /**
     * Nested button beans; the list may be null, so check before looping over it.
     */
    private List<MineShopOrderListBtnBean> btnSkipList;
    private Long createTime;
    private Integer paymentStatus;
    /**
     * An int, unlike the other status codes here, so it reads 0 when unset.
     */
    private int paymentType;
    private Integer sourceType;
    /**
     * Money values as text; nothing here derives one from another.
     */
    private String shouldPay;
    private String totalPrice;
    private String totalDiscount;
    private String totalRealPay;
    /**
     * Kept as text, with no meaning given in this class.
     */
    private String skipModel;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public List<MineShopOrderSubBean> getOrderGoods() {
        return orderGoods;
    }

    public void setOrderGoods(List<MineShopOrderSubBean> orderGoods) {
        this.orderGoods = orderGoods;
    }

    /**
     * Returns the stored list itself, not a copy, so removing items through it changes the bean.
     */
    public List<MineShopOrderListBtnBean> getBtnSkipList() {
        return btnSkipList;
    }

    public void setBtnSkipList(List<MineShopOrderListBtnBean> btnSkipList) {
        this.btnSkipList = btnSkipList;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public String getShouldPay() {
        return shouldPay;
    }

    public void setShouldPay(String shouldPay) {
        this.shouldPay = shouldPay;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(String totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public String getTotalRealPay() {
        return totalRealPay;
    }

    public void setTotalRealPay(String totalRealPay) {
        this.totalRealPay = totalRealPay;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
}
