/*
 * Describes one topic entry: an id, a title, a top image, an introduction, a people count, a skip
 * model string, a sub-type code and an ended flag. The three int constants name the known sub-type
 * codes, and getTypeDesc maps the stored code to a Chinese label for display.
 */
package com.taldabex.community.business.community.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class TopicBean extends BaseBean {
  /**
   * Known values of subTopicType, matched in the switch in getTypeDesc.
   */
  public static final int TypeShowPic = 1;
  public static final int TypeDiscuss = 2;
  public static final int TypeVote = 3;

  /**
   * These fields are boxed, so they stay null until set; getTypeDesc handles a null subTopicType.
   */
  private Integer peopleNum;
  private String  skipModel;
  private Integer subTopicType;
  private String  topImg;
  private String  topicId;
  private String  topicTitle;
  private boolean ended;
  private String  introduction;

  public boolean isEnded() {
    return ended;
  }

  public void setEnded(boolean ended) {
    this.ended = ended;
  }

  public String getTopicId() {
    return topicId;
  }

  public void setTopicId(String topicId) {
    this.topicId = topicId;
  }

  public String getIntroduction() {
    return introduction;
  }

  public void setIntroduction(String introduction) {
    this.introduction = introduction;
  }

  public Integer getPeopleNum() {
    return peopleNum;
  }

  public void setPeopleNum(Integer peopleNum) {
    this.peopleNum = peopleNum;
  }

  public String getSkipModel() {
    return skipModel;
  }

  public void setSkipModel(String skipModel) {
    this.skipModel = skipModel;
  }

  public Integer getSubTopicType() {
    return subTopicType;
  }

  public void setSubTopicType(Integer subTopicType) {
    this.subTopicType = subTopicType;
  }

  public String getTopicTitle() {
    return topicTitle;
  }

  public void setTopicTitle(String topicTitle) {
    this.topicTitle = topicTitle;
  }

  public String getTopImg() {
    return topImg;
  }

  public void setTopImg(String topImg) {
    this.topImg = topImg;
  }

  /**
   * Starts from the show-picture label 晒图, so a null code, or any code other than 2 or 3 (for
   * example 0 or 4), gives the same text as code 1; code 2 gives 讨论 and code 3 gives 投票.
   */
  public String getTypeDesc() {
    String type = "晒图";
    // Checked before the switch because switching on a null Integer unboxes it and throws
    // NullPointerException.
    if (subTopicType == null) {
      return type;
    }
    switch (subTopicType) {
      case TypeShowPic:
        type = "晒图";
        break;
      case TypeDiscuss:
        type = "讨论";
        break;
      case TypeVote:
        type = "投票";
        break;
    }
    return type;
  }

  /**
   * Returns the same ended flag as isEnded.
   */
  public boolean isOver() {
    return ended;
  }
}
