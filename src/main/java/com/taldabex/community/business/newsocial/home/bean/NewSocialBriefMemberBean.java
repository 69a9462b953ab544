package com.taldabex.community.business.newsocial.home.bean;

/**
 * 描述: 简单类型的成员信息（包含是否是楼主信息）
 */

public class NewSocialBriefMemberBean extends NewSocialMemberInfoBean {

    private static final long serialVersionUID = 1316595746837635066L;
    private int isLz;//1是楼主，0不是

    /**
     * Both accessors act on this class's own isLz field.
     */
    public int getIsLz() {
        return isLz;
    }

    public void setIsLz(int isLz) {
        this.isLz = isLz;
    }
}
