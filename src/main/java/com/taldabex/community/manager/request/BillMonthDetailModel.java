/*
 * Parameters for one room's property bill detail: member, room, month, date and payment status,
 * all set at once by resetParams. It targets the roomPropertyBills endpoint with key "data", typed
 * to ManagerPropertyBillMonthDetailBean.
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthDetailBean;
import com.taldabex.community.constant.ApiUrls.HousekeeperApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class BillMonthDetailModel extends QDBaseDataModel<ManagerPropertyBillMonthDetailBean>{

    private String memberId;
    private String roomId;
    /**
     * Boxed Long, so it stays null until resetParams runs, and resetParams may also pass null.
     */
    private Long month;
    private String date;
    private String payStatus;
    public BillMonthDetailModel(){


    }

    public String getDate() {
        return date;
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

    /**
     * Takes date first and roomId last, an order unlike the field declarations; since most
     * arguments are Strings, swapping two of them still compiles.
     */
    public void resetParams(String date,String memberId ,Long month ,String payStatus , String roomId){
        this.memberId = memberId;
        this.roomId = roomId;
        this.month = month;
        this.date = date;
        this.payStatus = payStatus;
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
