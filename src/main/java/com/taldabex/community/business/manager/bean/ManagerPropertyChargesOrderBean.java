package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * The order created to pay a room's property charges: its code, total price and type.
 */
public class ManagerPropertyChargesOrderBean extends BaseBean {

    private String orderCode;
    private String totalPrice;
    private String type;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
