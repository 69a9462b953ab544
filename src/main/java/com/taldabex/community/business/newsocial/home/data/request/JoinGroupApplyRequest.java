/*
 * Request model for the join-application list; its only parameter is the current account id, read
 * from UserInfoUtil.
 */
package com.taldabex.community.business.newsocial.home.data.request;

import com.taldabex.community.business.newsocial.home.bean.NewSocialJoinGroupApplyAllListBean;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;

import java.util.List;

/**
 * 引用群的加群申请列表（按群分组），列表在 "data" 下。
 */
public class JoinGroupApplyRequest extends QDBaseDataModel<List<NewSocialJoinGroupApplyAllListBean>> {

    /**
     * Has no setter, so it stays null until resetJoinGroupApplyList fills it; call that method
     * first.
     */
    private String userId;

    @Override
    protected String Url() {
        return GlobleConstant.URL_SOCILA_JOINGROUPAPPLYLIST;
    }

    @Override
    protected String Key() {
        return "data";
    }

    public String getUserId() {
        return userId;
    }

    /** 查询当前用户所管理的群的申请。 */
    public void resetJoinGroupApplyList() {
        // Reads the account id at call time, so after an account switch the method must be called
        // again.
        this.userId = UserInfoUtil.getAccountID();
    }
}
