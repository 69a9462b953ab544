/*
 * Adds a list of LifeServiceItemBean categories to the shared board fields; NewManagerIndexData
 * treats this board as usable only when that list is non-null and non-empty.
 */
package com.taldabex.community.business.manager.bean;

import java.util.List;

public class LifeServiceDataBean extends ManagerBaseServiceBean {

    private List<LifeServiceItemBean> shopCatagoryList;

    public List<LifeServiceItemBean> getShopCatagoryList() {
        return shopCatagoryList;
    }

    public void setShopCatagoryList(List<LifeServiceItemBean> shopCatagoryList) {
        this.shopCatagoryList = shopCatagoryList;
    }
}
