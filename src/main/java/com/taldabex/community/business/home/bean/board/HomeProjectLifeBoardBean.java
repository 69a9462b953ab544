/*
 * Holds one board's skip model and title plus two lists on top of HomeBoardBaseBean. The lists are
 * news items in part1 and topics in topicList, with plain accessors only.
 */
package com.taldabex.community.business.home.bean.board;

import java.util.List;

public class HomeProjectLifeBoardBean extends HomeBoardBaseBean {
    private String skipModel;
    private String title;
    /**
     * Both lists are null until set and are kept and returned by reference, without copying.
     */
    private List<HomeProjectLifeNewsBean> part1;
    private List<HomeProjectLifeTopicBean> topicList;

    public List<HomeProjectLifeNewsBean> getPart1() {
        return part1;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public String getTitle() {
        return title;
    }

    public List<HomeProjectLifeTopicBean> getTopicList() {
        return topicList;
    }

    public void setPart1(List<HomeProjectLifeNewsBean> part1) {
        this.part1 = part1;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicList(List<HomeProjectLifeTopicBean> topicList) {
        this.topicList = topicList;
    }
}
