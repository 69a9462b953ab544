/*
 * Request model for a page of a group's notices; unlike the other paged requests here, its result
 * type is a single NewSocialGroupNoticeBean rather than a list.
 */
package com.taldabex.community.business.newsocial.home.model.request;

import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupNoticeBean;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * 群公告列表：群、查看人、页码和每页条数。
 */
public class NewSocialGroupNoticeListRequest extends QDBaseDataModel<NewSocialGroupNoticeBean> {

    private String gcRoomId;
    private String userId;
    private Integer pageNo;
    private Integer pageSize;

    @Override
    protected String Url() {
        return GlobleConstant.URL_SOCIAL_GET_GROUP_NOTICE_LIST;
    }

    @Override
    protected String Key() {
        return "data";
    }

    /**
     * Takes the viewer id from the caller rather than from UserInfoUtil; pageNo and pageSize are
     * boxed Integers and stay null if null is passed.
     */
    public void resetGroupNoticeList(String gcRoomId, String userId, Integer pageNo, Integer pageSize) {
        this.gcRoomId = gcRoomId;
        this.userId = userId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String getGcRoomId() {
        return gcRoomId;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }
}
