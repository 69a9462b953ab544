/*
 * Describes one tag on an image. getInstance reads the tag's id, name and position strings from a
 * server JSON object into a new TagInfo. The kind, direction, margins, bid and activity data are
 * public or settable fields that callers fill in. TagView shows the name as its label and hands
 * the whole object back on a click.
 */
package com.taldabex.community.business.social.home.view.tag;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.business.social.home.bean.SocialActivityPropertyBean;

import org.json.JSONObject;

/**
 * 图片上的一个标签：名称、在图片上的相对位置（tagLeft/tagTop，占图片宽度的比例）、
 * 朝向与布局边距，活动标签另带活动信息。
 */
public class TagInfo extends BaseBean {

    /** 标签朝向。 */
    public enum Direction {
        Left, Right
    }

    /** 标签种类。 */
    public enum Type {
        Undefined, Exists, CustomPoint, ActivityPoint;

        /**
         * Returns the number of Type constants, which is four as declared.
         */
        public static int size() {
            return values().length;
        }
    }

    /** 标签关系的绑定信息：2 说明标签关系绑定在图片上。 */
    public int bid;
    /**
     * These default to Undefined and Left, and getInstance leaves both at these values, as it does
     * the margins and bid.
     */
    public Type type = Type.Undefined;
    public Direction direct = Direction.Left;
    public int leftMargin;
    public int topMargin;
    public int rightMargin;
    public int bottomMargin;

    private String tagId;
    private String tagName;
    /**
     * Kept as the raw JSON string, so callers must parse it before using it as a number.
     */
    private String tagLeft;
    private String tagTop;
    private SocialActivityPropertyBean activityPropertyBean;

    /** 由服务端的标签 JSON（tagId、tagName、tagLeft、tagTop）读出一个标签。 */
    public TagInfo getInstance(JSONObject json) {
        // Neither reads nor changes this object's own fields; it returns a fresh TagInfo, and json
        // must not be null.
        TagInfo info = new TagInfo();
        // optString gives an empty string for a missing key, so these four fields come back
        // non-null.
        info.setTagId(json.optString("tagId"));
        info.setTagName(json.optString("tagName"));
        info.setTagLeft(json.optString("tagLeft"));
        info.setTagTop(json.optString("tagTop"));
        return info;
    }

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

    public Direction getDirect() {
        return direct;
    }

    public void setDirect(Direction direct) {
        this.direct = direct;
    }

    public SocialActivityPropertyBean getActivityPropertyBean() {
        return activityPropertyBean;
    }

    public void setActivityPropertyBean(SocialActivityPropertyBean activityPropertyBean) {
        this.activityPropertyBean = activityPropertyBean;
    }
}
