/*
 * Request model that sends a comment id together with the current member id to URL_DELCOMMENT.
 */
package com.taldabex.community.business.newsocial.home.model.request;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;

/**
 * 删除话题评论：评论id和当前用户的memberId。
 */
public class TopicCommentRequest extends QDBaseDataModel<BaseBean> {

    private String commentId;
    private String memberId;

    @Override
    protected String Url() {
        return GlobleConstant.NewSocialURL.URL_DELCOMMENT;
    }

    @Override
    protected String Key() {
        return "data";
    }

    /**
     * Takes only the comment id from the caller; the member id is read from UserInfoUtil at call
     * time, so the request carries whoever is logged in at that moment.
     */
    public void resetDelComment(String commentId) {
        this.commentId = commentId;
        this.memberId = UserInfoUtil.getMemberId();
    }

    public String getCommentId() {
        return commentId;
    }

    public String getMemberId() {
        return memberId;
    }
}
