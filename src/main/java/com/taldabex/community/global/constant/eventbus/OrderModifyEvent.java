/*
 * Event wrapping a modified MineShopOrderBean, fixed at construction since no setter exists.
 */
package com.taldabex.community.global.constant.eventbus;

import com.taldabex.community.business.mine.home.bean.MineShopOrderBean;

/**
 * 订单修改事件
 **/
public class OrderModifyEvent extends BaseEvent {
    private MineShopOrderBean orderBean;

    public OrderModifyEvent(MineShopOrderBean orderBean) {
        this.orderBean = orderBean;
    }

    public MineShopOrderBean getOrderBean() {
        return orderBean;
    }

}
