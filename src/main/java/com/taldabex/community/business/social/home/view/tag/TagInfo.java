package com.taldabex.community.business.social.home.view.tag;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.business.social.home.bean.SocialActivityPropertyBean;

/**
 * A tag placed on a photo: its id and name, where it sits on the photo (left and top), and the\nactivity it links to.
 */
public class TagInfo extends BaseBean {

    private String tagId;

    private String tagName;

    private String tagLeft;

    private String tagTop;

    private SocialActivityPropertyBean activityPropertyBean;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagLeft() {
        return tagLeft;
    }

    public void setTagLeft(String tagLeft) {
        this.tagLeft = tagLeft;
    }

    public String getTagTop() {
        return tagTop;
    }

    public void setTagTop(String tagTop) {
        this.tagTop = tagTop;
    }

    public SocialActivityPropertyBean getActivityPropertyBean() {
        return activityPropertyBean;
    }

    public void setActivityPropertyBean(SocialActivityPropertyBean activityPropertyBean) {
        this.activityPropertyBean = activityPropertyBean;
    }
}
