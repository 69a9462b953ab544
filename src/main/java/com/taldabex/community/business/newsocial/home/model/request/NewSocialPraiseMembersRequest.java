/*
 * Request model for one page of a topic's members, sent to URL_GETPRAISEMEMBERSBYPAGING; it
 * matches the enroll-members request field for field and differs only in its URL.
 */
package com.taldabex.community.business.newsocial.home.model.request;

import com.taldabex.community.business.newsocial.home.bean.NewSocialMemberInfoBean;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

/**
 * 分页获取话题内已点赞的会员：话题id、页码和每页条数。
 */
public class NewSocialPraiseMembersRequest extends QDBaseDataModel<List<NewSocialMemberInfoBean>> {

    private String topicId;
    private int pageNo;
    private int pageSize;

    @Override
    protected String Url() {
        return GlobleConstant.NewSocialURL.URL_GETPRAISEMEMBERSBYPAGING;
    }

    @Override
    protected String Key() {
        return "list";
    }

    /**
     * Sets topic, page and size together; the ints read 0 until this runs and are not
     * range-checked here.
     */
    public void resetPraiseMembersByPaging(String topicId, int pageNo, int pageSize) {
        this.topicId = topicId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String getTopicId() {
        return topicId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }
}
