/*
 * Request model for the OrderApi orderStatus endpoint, taking a single string set through
 * setOrderParametere; the result is a List of MineShopOrderListStatusBean.
 */
package com.taldabex.community.mine.request.shoporder;

import com.taldabex.community.business.mine.home.bean.MineShopOrderListStatusBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

public class ShopOrderStatusListModel extends QDBaseDataModel<List<MineShopOrderListStatusBean>> {

    private String orderParametere ;
    public ShopOrderStatusListModel() {
        super();
    }

    @Override
    protected String Url() {
        return ApiUrls.MallApi.OrderApi.orderStatus;
    }

    public String getOrderParametere() {
        return orderParametere;
    }

    public void setOrderParametere(String orderParametere) {
        this.orderParametere = orderParametere;
    }

    @Override
    protected String Key() {
        // Unlike other List-typed models here, this key is "productOrderList" rather than "list".
        return "productOrderList";
    }
}
