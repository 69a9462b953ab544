/*
 * Request for the second confirmation step of a property bill, and the one request in this package
 * whose Key() returns "entity" rather than "data".
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.ManagerPropertyChargesOrderBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * 物业账单二次确认接口
 */
public class ManagerPropertyChargesOrderRequest extends QDBaseDataModel<ManagerPropertyChargesOrderBean> {
    private String roomId;
    private String memberId;

    @Override
    protected String Url() {
        return ApiUrls.HousekeeperApi.propertyChargesOrder;
    }

    @Override
    protected String Key() {
        return "entity";
    }

    public String getMemberId() {
        return memberId;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Takes room then member, the opposite order to ManagerPropertyBillRequest.resetParams;
     * ManagerRepository.getPropertyChargesOrder keeps this order when it calls here.
     */
    public void resetParams(String roomId, String memberId) {
        this.roomId = roomId;
        this.memberId = memberId;
    }

}
