/*
 * Requests one page of history records of a given int type for a user at a car park, with jumpPage
 * and pageLength as the paging values. The constructor takes them in the order userId, recordType,
 * jumpPage, pageLength, parkId. Three ints sit next to each other in that list, so swapped
 * arguments still compile and call sites must keep that order.
 */
package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

public class GetRecordListReq extends BaseRequest {

    @ApiField("userId")
    private String userId;
    @ApiField("recordType")
    private int recordType;
    @ApiField("jumpPage")
    private int jumpPage;
    @ApiField("pageLength")
    private int pageLength;
    /**
     * parkId has no accessor, so only the constructor sets it.
     */
    @ApiField("parkId")
    private String parkId;

    public GetRecordListReq(String userId, int recordType, int jumpPage, int pageLength, String parkId) {
        this.userId = userId;
        this.recordType = recordType;
        this.jumpPage = jumpPage;
        this.pageLength = pageLength;
        this.parkId = parkId;
    }

    public int getJumpPage() {
        return jumpPage;
    }

    public int getPageLength() {
        return pageLength;
    }

    public int getRecordType() {
        return recordType;
    }

    public String getUserId() {
        return userId;
    }

    public void setJumpPage(int jumpPage) {
        this.jumpPage = jumpPage;
    }

    public void setPageLength(int pageLength) {
        this.pageLength = pageLength;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getApiName() {
        return "historyRecord/recordList";
    }
}
