/*
 * Wraps a single list of LifeServiceItemBean category entries. The getter and setter pass the same
 * list reference in and out without copying it.
 */
package com.taldabex.community.business.shop.bean;

import com.taldabex.community.business.manager.bean.LifeServiceItemBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 生活服务分类列表数据
 */
public class ShopLifeServiceDataBean extends BaseBean {
    private List<LifeServiceItemBean> shopCatagoryList;

    public List<LifeServiceItemBean> getShopCatagoryList() {
        return shopCatagoryList;
    }

    public void setShopCatagoryList(List<LifeServiceItemBean> shopCatagoryList) {
        this.shopCatagoryList = shopCatagoryList;
    }
}
