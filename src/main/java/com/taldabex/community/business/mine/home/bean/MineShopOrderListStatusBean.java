/*
 * Holds one order's entry in a shop order list: an order code, a numeric status with its display
 * name, a description and title, image addresses and a list of button beans. Each getter returns
 * exactly what its setter stored, so every field reads null until it is set.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class MineShopOrderListStatusBean extends BaseBean {

    private String orderCode;
    /**
     * Boxed Integer, so it is null when never set, and unboxing it into an int without a null
     * check throws NullPointerException.
     */
    private Integer orderStatus;
    private String statusName;
    private String desc;
    private String title;
    private List<String> imgs;
    /**
     * The setter keeps the caller's list by reference, so later changes to that list show through
     * this bean.
     */
    private List<MineShopOrderListBtnBean> btnSkipList;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<MineShopOrderListBtnBean> getBtnSkipList() {
        return btnSkipList;
    }

    public void setBtnSkipList(List<MineShopOrderListBtnBean> btnSkipList) {
        this.btnSkipList = btnSkipList;
    }
}
