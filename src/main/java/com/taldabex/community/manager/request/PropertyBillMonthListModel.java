/*
 * Paged, month-by-month property fee listing for one member and room with a fee status value, sent
 * to feeByMonth with key "list" and typed to a list of ManagerPropertyBillMonthListBean.
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthListBean;
import com.taldabex.community.constant.ApiUrls.HousekeeperApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

public class PropertyBillMonthListModel extends QDBaseDataModel<List<ManagerPropertyBillMonthListBean>> {
    private String memberId;
    private String roomId;
    /**
     * Boxed Integer, so null may be passed to resetParams, while pageNo and pageSize are
     * primitives that default to 0.
     */
    private Integer feeStatus;
    private int pageNo;
    private int pageSize;

    public PropertyBillMonthListModel(){


    }

    public Integer getFeeStatus() {
        return feeStatus;
    }

    public String getMemberId() {
        return memberId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Overwrites all five values at once; to fetch the next page, call it again with a new pageNo.
     */
    public void resetParams(String memberId,String roomId ,Integer feeStatus , int pageNo ,int pageSize){
        this.memberId = memberId;
        this.roomId = roomId;
        this.feeStatus = feeStatus;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    protected String Key() {
        return "list";
    }

    @Override
    protected String Url() {
        return HousekeeperApi.feeByMonth;
    }
}
