/*
 * Describes one tag: its id, name, numeric type, image, description, two model strings, a query
 * type from ActivityListModel and a showRight flag. Apart from the accessors, its only logic is
 * getFormatTagName, which wraps the name in # marks for display.
 */
package com.taldabex.community.business.community.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.business.community.model.ActivityListModel;

public class TagBean extends BaseBean {
    private String tagId;
    private String tagName;
    private int tagType;
    private String tagImg;
    private String tagDesc;
    /**
     * skipModel and jumpModel are separate fields with their own accessors, so setting one leaves
     * the other unchanged.
     */
    private String skipModel;
    private String jumpModel;
    private ActivityListModel.QueryType queryType;
    /**
     * A primitive, so it reads false until set.
     */
    private boolean showRight;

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

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public String getTagImg() {
        return tagImg;
    }

    public void setTagImg(String tagImg) {
        this.tagImg = tagImg;
    }

    public String getTagDesc() {
        return tagDesc;
    }

    public void setTagDesc(String tagDesc) {
        this.tagDesc = tagDesc;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public String getJumpModel() {
        return jumpModel;
    }

    public void setJumpModel(String jumpModel) {
        this.jumpModel = jumpModel;
    }

    public ActivityListModel.QueryType getQueryType() {
        return queryType;
    }

    public void setQueryType(ActivityListModel.QueryType queryType) {
        this.queryType = queryType;
    }

    public boolean isShowRight() {
        return showRight;
    }

    public void setShowRight(boolean showRight) {
        this.showRight = showRight;
    }

    /** The tag name between two #, as the lists show it. */
    public String getFormatTagName() {
        // Plain concatenation with no null check, so a tagName of travel gives #travel# and a null
        // tagName gives #null#.
        return "#" + tagName + "#";
    }
}
