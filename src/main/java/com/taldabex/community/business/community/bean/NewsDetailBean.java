package com.taldabex.community.business.community.bean;

import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.selvevio.sdk.framework.bean.BaseBean;

public class NewsDetailBean extends BaseBean {

  private String newsContent;

  private String shareUrl;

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
}
