/*
 * Carries the comment id and member id for NeighborApi.delComment with a BaseBean result.
 * setParams sets both together and the getters read them back.
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.NeighborApi;
import com.selvevio.sdk.framework.bean.BaseBean;

public class CommentParamsModel extends QDBaseDataModel<BaseBean> {
    private String commentId;
    private String memberId;

    @Override
    protected String Url() {
        return NeighborApi.delComment;
    }

    @Override
    protected String Key() {
        return "noParser";
    }

    public String getCommentId() {
        return commentId;
    }

    public String getMemberId() {
        return memberId;
    }

    /**
     * Both values are replaced on each call, so passing null clears the earlier value.
     */
    public void setParams(String commentId, String memberId) {
        this.commentId = commentId;
        this.memberId = memberId;
    }
}
