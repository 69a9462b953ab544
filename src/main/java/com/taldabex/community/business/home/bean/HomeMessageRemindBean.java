package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * Unread count of one kind of message (queryType 1 or 2) for the home remind board.
 */
public class HomeMessageRemindBean extends BaseBean {

    private Integer queryType;
    private int noticeNum;

    public Integer getQueryType() {
        return queryType;
    }

    public void setQueryType(Integer queryType) {
        this.queryType = queryType;
    }

    public int getNoticeNum() {
        return noticeNum;
    }

    public void setNoticeNum(int noticeNum) {
        this.noticeNum = noticeNum;
    }
}
