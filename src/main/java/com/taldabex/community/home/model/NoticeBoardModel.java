/*
 * Request model for a page of project notices, typed to HomeNoticeBoardBean, with the key "data"
 * and the project notices endpoint. resetParams fills every query field at once and takes the
 * project id from UserCache instead of from the caller.
 */
package com.taldabex.community.home.model;

import com.taldabex.community.business.home.bean.HomeNoticeBoardBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * 首页公告 model
 */
public class NoticeBoardModel extends QDBaseDataModel<HomeNoticeBoardBean> {
    private int pageNo;
    private int pageSize;
    /**
     * Boxed, so callers may pass null for the type or the channel; the page fields are primitives
     * and read 0 before a reset.
     */
    private Integer noticeType;
    private Integer channel;
    private String projectId;

    public Integer getChannel() {
        return channel;
    }

    public Integer getNoticeType() {
        return noticeType;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getProjectId() {
        return projectId;
    }

    @Override
    protected String Key() {
        return "data";
    }

    @Override
    protected String Url() {
        return ApiUrls.ProjectApi.projectNotices;
    }

    /**
     * 设置请求首页公告查询参数
     *
     * @param pageNo     页码
     * @param pageSize   每页数量
     * @param noticeType 通知类型
     * @param channel    频道
     */
    public void resetParams(int pageNo, int pageSize, Integer noticeType, Integer channel) {
        // Read on each reset, so a project change in UserCache reaches only instances reset after
        // it.
        this.projectId = UserCache.getProjectId2();
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.noticeType = noticeType;
        this.channel = channel;
    }
}
