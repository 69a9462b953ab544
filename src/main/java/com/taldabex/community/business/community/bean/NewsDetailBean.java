/*
 * Holds the data for one news detail screen as plain fields with getters and setters. The fields
 * are the body text, a share URL, the news type with its id and source, one TopicComment value, a
 * topic id and a list of recommended items. Nothing is computed or checked. Each getter returns
 * exactly what its setter last stored, and returns null until that setter is called.
 */
package com.taldabex.community.business.community.bean;

import java.util.List;
import com.taldabex.community.business.community.bean.postsdetail.TopicDetailRecommendBean;
import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.selvevio.sdk.framework.bean.BaseBean;

public class NewsDetailBean extends BaseBean {

  private String newsContent;

  private String shareUrl;

  /**
   * Despite the List in its name, this field holds a single TopicComment object rather than a
   * collection.
   */
  private TopicComment topicCommentList;

  private String topicId;

  public String getNewsContent() {
    return newsContent;
  }

  public void setNewsContent(String newsContent) {
    this.newsContent = newsContent;
  }

  public String getShareUrl() {
    return shareUrl;
  }

  public void setShareUrl(String shareUrl) {
    this.shareUrl = shareUrl;
  }

  public TopicComment getTopicCommentList() {
    return topicCommentList;
  }

  public void setTopicCommentList(TopicComment topicCommentList) {
    this.topicCommentList = topicCommentList;
  }

  public String getTopicId() {
    return topicId;
  }

  public void setTopicId(String topicId) {
    this.topicId = topicId;
  }

  private String newsType;

  public String getNewsType() {
      return newsType;
  }

  public void setNewsType(String newsType) {
      this.newsType = newsType;
  }

  private String newsTypeId;

  public String getNewsTypeId() {
      return newsTypeId;
  }

  public void setNewsTypeId(String newsTypeId) {
      this.newsTypeId = newsTypeId;
  }

  private String newsSource;

  public String getNewsSource() {
      return newsSource;
  }

  public void setNewsSource(String newsSource) {
      this.newsSource = newsSource;
  }

  /**
   * The setter stores the caller's list itself, so later changes made through either reference
   * show up in this bean.
   */
  private List<TopicDetailRecommendBean> recommendList;

  public List<TopicDetailRecommendBean> getRecommendList() {
      return recommendList;
  }

  public void setRecommendList(List<TopicDetailRecommendBean> recommendList) {
      this.recommendList = recommendList;
  }
}
