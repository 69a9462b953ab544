/*
 * Describes one member entry: a MineMemberInfoBean plus an Integer and three time values, each
 * stored and returned unchanged.
 */
package com.taldabex.community.business.mine.house.bean;

import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.selvevio.sdk.framework.bean.BaseBean;

public class MineRoomMemberBean extends BaseBean {
    /**
     * Boxed Integer, so an unset value stays null. Unboxing it to int without a check throws
     * NullPointerException.
     */
    private Integer hkIndentity;
    private MineMemberInfoBean member;
    /**
     * The times are boxed Long, unlike the primitive longs in MineHouseAddMemberBean, so null can
     * stand for a missing value. Check before unboxing or comparing them.
     */
    private Long validityStartAt;
    private Long validityEndAt;
    private Long createAt;

    public Long getCreateAt() {
        return createAt;
    }

    public Integer getHkIndentity() {
        return hkIndentity;
    }

    public MineMemberInfoBean getMember() {
        return member;
    }

    public Long getValidityEndAt() {
        return validityEndAt;
    }

    public Long getValidityStartAt() {
        return validityStartAt;
    }

    public void setCreateAt(Long createAt) {
        this.createAt = createAt;
    }

    public void setHkIndentity(Integer hkIndentity) {
        this.hkIndentity = hkIndentity;
    }

    public void setMember(MineMemberInfoBean member) {
        this.member = member;
    }

    public void setValidityEndAt(Long validityEndAt) {
        this.validityEndAt = validityEndAt;
    }

    public void setValidityStartAt(Long validityStartAt) {
        this.validityStartAt = validityStartAt;
    }
}
