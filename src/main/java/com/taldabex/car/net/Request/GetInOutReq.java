/*
 * Builds a paged query for a user's pass history at one car park, with jumpPage and pageLength as
 * the paging values. userId and both paging values have setters, so one instance can be reused
 * across pages by changing jumpPage between uses.
 */
package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

public class GetInOutReq extends BaseRequest {

    @ApiField("userId")
    private String userId;
    @ApiField("jumpPage")
    private int jumpPage;
    @ApiField("pageLength")
    private int pageLength;
    /**
     * parkId has no getter or setter, so it keeps whatever the constructor received.
     */
    @ApiField("parkId")
    private String parkId;

    public GetInOutReq(String userId, int jumpPage, int pageLength, String parkId) {
        this.userId = userId;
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

    public String getUserId() {
        return userId;
    }

    public void setJumpPage(int jumpPage) {
        this.jumpPage = jumpPage;
    }

    public void setPageLength(int pageLength) {
        this.pageLength = pageLength;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getApiName() {
        return "historyRecord/passList";
    }
}
