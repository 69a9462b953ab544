/*
 * Holds one section of the cart: the items of one order type, the section title and a group-level
 * checked flag. It is a plain mutable holder. Because the constructor and setGoodsList keep the
 * list reference they are given, later changes to that list show through getGoodsList.
 */
package com.taldabex.community.business.mine.cart.bean;

import com.taldabex.community.business.mine.cart.enums.CartEnums;

import java.util.List;

/**
 * 描    述：按订单类型分组的购物车商品
 */
public class CartGroup {
    private boolean checked = true;// 选中

    private String title;// 标题

    /**
     * Decides which section the items belong to. See CartEnums.OrderType.
     */
    private CartEnums.OrderType orderType;

    private List<BusinessCartBean> goodsList;// 购物车商品列表

    public CartGroup(boolean checked, CartEnums.OrderType orderType, String title, List<BusinessCartBean> goodsList) {
        this.checked = checked;
        this.title = title;
        this.orderType = orderType;
        this.goodsList = goodsList;
    }

    public List<BusinessCartBean> getGoodsList() {
        return goodsList;
    }

    public CartEnums.OrderType getOrderType() {
        return orderType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setGoodsList(List<BusinessCartBean> goodsList) {
        this.goodsList = goodsList;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setOrderType(CartEnums.OrderType orderType) {
        this.orderType = orderType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
