/*
 * Bundles a HomeSearchGoodsBean, a HomeSearchServicesBean and a message string. The three are
 * independent, so either result object may be null while the others are set.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeSearchGoodsManagerBean extends BaseBean {
    /**
     * Stored by reference, with no default value.
     */
    private HomeSearchGoodsBean goods;

    private String message;

    private HomeSearchServicesBean services;

    public HomeSearchGoodsBean getGoods() {
        return goods;
    }

    public String getMessage() {
        return message;
    }

    public HomeSearchServicesBean getServices() {
        return services;
    }

    public void setGoods(HomeSearchGoodsBean goods) {
        this.goods = goods;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setServices(HomeSearchServicesBean services) {
        this.services = services;
    }

}
