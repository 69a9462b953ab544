/*
 * Queries an order's pay status as an Integer under the payStatus key. orderId is a public field
 * with only a getter, so callers assign it directly.
 */
package com.taldabex.community.global.business.pay.request;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * 描述：支付状态查询
 */
public class PayStatusRequest extends QDBaseDataModel<Integer> {
    @Override
    protected String Url() {
        return ApiUrls.LegouApi.LegouGoodsApi.orderPayStatus;
    }

    @Override
    protected String Key() {
        return "payStatus";
    }

    public String orderId;

    public String getOrderId() {
        return orderId;
    }
}
