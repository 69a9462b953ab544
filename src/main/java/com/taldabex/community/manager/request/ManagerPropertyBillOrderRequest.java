/*
 * Request for the detail of one property bill order, identified by orderCode together with the
 * member and room it belongs to.
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * 物业账单订单详情
 */
public class ManagerPropertyBillOrderRequest extends QDBaseDataModel<ManagerPropertyBillOrderBean> {
    private String orderCode;
    private String memberId;
    private String roomId;

    @Override
    protected String Url() {
        return ApiUrls.HousekeeperApi.orderDetail;
    }

    @Override
    protected String Key() {
        return "data";
    }

    public String getMemberId() {
        return memberId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * ManagerRepository.getPropertyBillOrder passes its three arguments in this same order; all
     * three are Strings, so swapping two of them would still compile.
     */
    public void resetParams(String orderCode, String memberId, String roomId) {
        this.orderCode = orderCode;
        this.memberId = memberId;
        this.roomId = roomId;
    }

}
