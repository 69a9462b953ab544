/*
 * Holds a paged query for a user's invitation history at one car park, made up of userId,
 * jumpPage, pageLength and parkId. The paging values and userId can be changed through setters,
 * which lets a caller move to another page on the same instance instead of building a new one.
 */
package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

public class GetInviteHistoryReq extends BaseRequest {
    @ApiField("userId")
    private String userId;
    @ApiField("jumpPage")
    private int jumpPage;
    @ApiField("pageLength")
    private int pageLength;
    /**
     * Only the constructor sets parkId, because no accessor exists for it.
     */
    @ApiField("parkId")
    private String parkId;

    public GetInviteHistoryReq(String userId, int jumpPage, int pageLength, String parkId) {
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
        return "historyRecord/inviteList";
    }
}
