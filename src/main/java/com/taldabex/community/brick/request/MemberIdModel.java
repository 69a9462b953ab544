/*
 * Sends a member id to the smart owner-room binding endpoint. The id defaults to the logged-in
 * user's; the reply is left unparsed under the "noParser" key.
 */
package com.taldabex.community.brick.request;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.bean.BaseBean;

public class MemberIdModel extends QDBaseDataModel<BaseBean> {
    private String memberId;

    public MemberIdModel() {
        //初始化默认会员ID
        if (UserCache.isLoggedIn()) {
            // When no user is logged in, memberId stays null until setMemberId is called.
            memberId = UserCache.getMemberIdString();
        }
    }

    @Override
    protected String Url() {
        return ApiUrls.UserApi.BrickApi.smartBindOwnerRoom;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    protected String Key() {
        return "noParser";
    }
}
