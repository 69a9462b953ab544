/*
 * Event wrapping a deleted MineShopOrderBean. The reference is set once in the constructor and has
 * no setter.
 */
package com.taldabex.community.global.constant.eventbus;

import com.taldabex.community.business.mine.home.bean.MineShopOrderBean;

/**
 * 订单删除成功，刷新列表
 **/
public class OrderDeleteEvent extends BaseEvent {
    public OrderDeleteEvent(MineShopOrderBean orderBean) {
        this.orderBean = orderBean;
    }

    public MineShopOrderBean getOrderBean() {
        return orderBean;
    }

    private MineShopOrderBean orderBean;

}
