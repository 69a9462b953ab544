/*
 * One page of topics: the TopicBean list, whether another page follows, and an ordering rule
 * string, all only stored and returned.
 */
package com.taldabex.community.business.community.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class TopicPiazzaBean extends BaseBean {
  /**
   * Tells a caller whether to request a further page after this one.
   */
  private boolean haveNextPage;
  private List<TopicBean> list;
  private String orderByRule;

  public boolean isHaveNextPage() {
    return haveNextPage;
  }

  public void setHaveNextPage(boolean haveNextPage) {
    this.haveNextPage = haveNextPage;
  }

  public List<TopicBean> getList() {
    return list;
  }

  public void setList(List<TopicBean> list) {
    this.list = list;
  }

  public String getOrderByRule() {
    return orderByRule;
  }

  public void setOrderByRule(String orderByRule) {
    this.orderByRule = orderByRule;
  }
}
