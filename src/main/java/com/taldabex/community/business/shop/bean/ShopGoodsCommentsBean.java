/*
 * Holds one comment: the commenter's name and head image URL, a projectDesc text and the comment
 * text, all strings kept exactly as given and null until set.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ShopGoodsCommentsBean extends BaseBean {
    /**
     * Java serialization version id for this class; keep it unchanged so earlier serialized forms
     * still load.
     */
    private static final long serialVersionUID = 1L;
    private String userName;
    private String userHeadImageUrl;
    private String projectDesc;
    private String comment;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeadImageUrl() {
        return userHeadImageUrl;
    }

    public void setUserHeadImageUrl(String userHeadImageUrl) {
        this.userHeadImageUrl = userHeadImageUrl;
    }

    public String getProjectDesc() {
        return projectDesc;
    }

    public void setProjectDesc(String projectDesc) {
        this.projectDesc = projectDesc;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
