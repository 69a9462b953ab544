/*
 * Describes one request to the switchProject room endpoint. Callers fill the account, member and
 * project ids, one at a time or through setParams, and the inherited QDBaseDataModel takes the
 * address from Url() and the key from Key(). The result is typed as the plain BaseBean under the
 * key "noParser".
 */
package com.taldabex.community.mine.house.member;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

public class AccountBindModel extends QDBaseDataModel<BaseBean> {
    private String accountId;
    private String memberId;
    private String projectId;

    @Override
    protected String Url() {
        return ApiUrls.MallApi.RoomApi.switchProject;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getMemberId() {
        return this.memberId;
    }

    public String getProjectId() {
        return this.projectId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Overwrites all three ids at once, so a value given earlier through a single setter is
     * replaced, even when the new argument is null.
     */
    public void setParams(String accountId, String memberId, String projectId) {
        this.accountId = accountId;
        this.memberId = memberId;
        this.projectId = projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    @Override
    protected String Key() {
        return "noParser";
    }

}
