/*
 * Request model posting an order code and member id to the OrderApi cancelOrder endpoint; both
 * values come through setters, and Key() returns "noParser" for the BaseBean result.
 */
package com.taldabex.community.mine.request.shoporder;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

public class ShopOrderActionModel extends QDBaseDataModel<BaseBean> {
    private String orderCode ;
    /**
     * Both fields are null until their setters run; the constructor sets neither.
     */
    private String memberId ;
    
    public ShopOrderActionModel() {
        super();
    }

    @Override
    protected String Url() {
        return ApiUrls.MallApi.OrderApi.cancelOrder;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    @Override
    protected String Key() {
        return "noParser";
    }
}
