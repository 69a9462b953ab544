/*
 * Paged list of property fee orders for a member and room from feeOrderList under key "data".
 * Unlike the month list, the result type is one ManagerPropertyBillOrderListBean rather than a
 * List.
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderListBean;
import com.taldabex.community.constant.ApiUrls.HousekeeperApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class PropertyBillOrderListModel extends QDBaseDataModel<ManagerPropertyBillOrderListBean> {

    private String memberId;
    private String roomId;
    private int pageNo;
    private int pageSize;

    public PropertyBillOrderListModel(){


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
     * All four values are replaced on each call; before the first call both ints are 0 and the ids
     * are null.
     */
    public void resetParams(String memberId,String roomId ,int pageNo , int pageSize){
        this.memberId = memberId;
        this.roomId = roomId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    protected String Key() {
        return "data";
    }

    @Override
    protected String Url() {
        return HousekeeperApi.feeOrderList;
    }
}
