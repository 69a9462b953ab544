/*
 * Carries a group's notice list together with a message, a total count, and the member type and
 * room type.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.taldabex.community.business.home.bean.HomeNoticeBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 描述: 群内通知
 */
public class NewSocialGroupNoticeBean extends BaseBean{
    private String message;
    /**
     * Integer wrappers rather than int leave these fields null when unset, and unboxing a null
     * into an int throws NullPointerException, so callers need a null check first.
     */
    private Integer totalCount;
    /**
     * Items reuse HomeNoticeBean from the home package.
     */
    private List<HomeNoticeBean> list;
    private Integer gcMemberType;//成员类型
    private Integer gcRoomType;//群类型

    public Integer getGcMemberType() {
        return gcMemberType;
    }

    public void setGcMemberType(Integer gcMemberType) {
        this.gcMemberType = gcMemberType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public List<HomeNoticeBean> getList() {
        return list;
    }

    public void setList(List<HomeNoticeBean> list) {
        this.list = list;
    }

    public Integer getGcRoomType() {
        return gcRoomType;
    }

    public void setGcRoomType(Integer gcRoomType) {
        this.gcRoomType = gcRoomType;
    }
}
