/*
 * Request model with no parameters for the OrderApi projectConnects endpoint; Key() returns "list"
 * and the result is typed as a List of ShopPaddressBean.
 */
package com.taldabex.community.mine.request.shoporder;

import com.taldabex.community.business.shop.bean.ShopPaddressBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

/**
 * Description ：查询用户地址
 */

public class ShopAddressListModel extends QDBaseDataModel<List<ShopPaddressBean>> {
    @Override
    protected String Url() {
        return ApiUrls.MallApi.OrderApi.projectConnects;
    }

    @Override
    protected String Key() {
        return "list";
    }
}
