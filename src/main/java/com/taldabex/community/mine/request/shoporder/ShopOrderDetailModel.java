/*
 * Request model for one order from the OrderApi order endpoint, keyed by order code and member id
 * set through setters; Key() returns "entity" for a MineShopOrderBean result.
 */
package com.taldabex.community.mine.request.shoporder;

import com.taldabex.community.business.mine.home.bean.MineShopOrderBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class ShopOrderDetailModel extends QDBaseDataModel<MineShopOrderBean>{
    private String orderCode ;
    /**
     * Both fields are null until their setters run; the constructor sets neither.
     */
    private String memberId ;

    public ShopOrderDetailModel() {
        super();
    }

    @Override
    protected String Url() {
        return ApiUrls.MallApi.OrderApi.order;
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
        return "entity";
    }
}
