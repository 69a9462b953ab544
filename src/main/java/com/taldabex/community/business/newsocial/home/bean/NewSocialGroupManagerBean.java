/*
 * Pairs one group's join-application data and member-management data with the group's room type
 * code.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 描述: 群管理列表
 */
public class NewSocialGroupManagerBean extends BaseBean{
    /**
     * Holds one NewSocialGroupApplyBean object rather than a java.util.List; memberList likewise
     * holds a single NewSocialGroupMemberBean.
     */
    private NewSocialGroupApplyBean applyList;//申请入群
    private NewSocialGroupMemberBean memberList;//群成员管理
    /**
     * Stored as a plain int with no check against the listed codes; it is 0 when unset.
     */
    private int gcRoomType;//群聊类型 1001 互动群 1002 讨论组

    public NewSocialGroupApplyBean getApplyList() {
        return applyList;
    }

    public void setApplyList(NewSocialGroupApplyBean applyList) {
        this.applyList = applyList;
    }

    public NewSocialGroupMemberBean getMemberList() {
        return memberList;
    }

    public void setMemberList(NewSocialGroupMemberBean memberList) {
        this.memberList = memberList;
    }

    public int getGcRoomType() {
        return gcRoomType;
    }

    public void setGcRoomType(int gcRoomType) {
        this.gcRoomType = gcRoomType;
    }
}
