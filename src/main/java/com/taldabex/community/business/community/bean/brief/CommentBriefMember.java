/*
 * Adds a single int flag, isLz, to BriefMember with a plain getter and setter.
 */
package com.taldabex.community.business.community.bean.brief;

public class CommentBriefMember extends BriefMember {
    private int isLz;

    public int getIsLz() {
        return isLz;
    }

    public void setIsLz(int isLz) {
        this.isLz = isLz;
    }
}
