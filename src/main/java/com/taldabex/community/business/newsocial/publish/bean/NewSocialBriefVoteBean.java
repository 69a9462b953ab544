/*
 * Holds the brief vote settings that the publish model passes to addTopic: an end time that starts
 * at 0 and a list of vote items.
 */
package com.taldabex.community.business.newsocial.publish.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明 ：简要投票参数Bean
 */

public class NewSocialBriefVoteBean {

    private Long endTime = 0L;  //投票截至时间
    /**
     * Starts as an empty list rather than null, but the setter stores whatever list it is given,
     * including null.
     */
    private List<NewSocialBriefVoteItemBean> voteList = new ArrayList<>();

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public List<NewSocialBriefVoteItemBean> getVoteList() {
        return voteList;
    }

    public void setVoteList(List<NewSocialBriefVoteItemBean> voteList) {
        this.voteList = voteList;
    }
}
