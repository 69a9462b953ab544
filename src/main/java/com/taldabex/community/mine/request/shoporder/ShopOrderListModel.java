/*
 * Request model for the OrderApi orderGoods endpoint, keyed by member id and order code set
 * through setters; Key() returns "entity" for a single MineShopOrderListBean.
 */
package com.taldabex.community.mine.request.shoporder;

import com.taldabex.community.business.mine.home.bean.MineShopOrderListBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * Description ：订单详情
 */

public class ShopOrderListModel extends QDBaseDataModel<MineShopOrderListBean>{

    private String memberId ;
    private String orderCode ;

    public ShopOrderListModel() {
        super();
    }

    @Override
    protected String Url() {
        return ApiUrls.MallApi.OrderApi.orderGoods;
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
        // Returns "entity" like the single-order detail model, although the result type is
        // MineShopOrderListBean.
        return "entity";
    }
}
