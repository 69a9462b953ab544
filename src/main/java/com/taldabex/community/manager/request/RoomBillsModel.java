/*
 * Requests one room's property bills for a given month from roomPropertyBills, the same endpoint
 * BillMonthDetailModel uses, under key "data". payStatus is fixed at "0", and memberId comes from
 * the session cache.
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.ManagerRoomPropertyBillsBean;
import com.taldabex.community.constant.ApiUrls.HousekeeperApi;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class RoomBillsModel extends QDBaseDataModel<ManagerRoomPropertyBillsBean> {

    private String memberId;
    private String payStatus ; // 0
    private String roomId;
    private Long month;

    public RoomBillsModel(){
        // There is no setter for payStatus, so every request from this class carries "0".
        payStatus = "0";
    }

    public String getMemberId() {
        return memberId;
    }

    public Long getMonth() {
        return month;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getRoomId() {
        return roomId;
    }

    public void resetParams(String roomId , Long month){
        // The member id is read again from UserCache on every reset, so it follows the current
        // session.
        memberId = UserCache.getMemberIdString();
        this.roomId = roomId;
        this.month = month;
    }

    @Override
    protected String Key() {
        return "data";
    }

    @Override
    protected String Url() {
        return HousekeeperApi.roomPropertyBills;
    }
}
