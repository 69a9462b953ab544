/*
 * Request for the property bill overview of one member and room, sent to the property bill index
 * endpoint.
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.ManagerPropertyBillBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * 物业账单
 */
public class ManagerPropertyBillRequest extends QDBaseDataModel<ManagerPropertyBillBean> {
    private String memberId;
    private String roomId;

    @Override
    protected String Url() {
        return ApiUrls.HousekeeperApi.propertyBillIndex;
    }

    @Override
    protected String Key() {
        return "data";
    }

    public String getMemberId() {
        return memberId;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Argument order is member then room, the reverse of
     * ManagerPropertyChargesOrderRequest.resetParams; both are Strings, so a swap would still
     * compile.
     */
    public void resetParams(String memberId, String roomId) {
        this.memberId = memberId;
        this.roomId = roomId;
    }

}
