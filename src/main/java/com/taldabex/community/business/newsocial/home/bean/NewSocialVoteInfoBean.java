package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class NewSocialVoteInfoBean extends BaseBean {

    private int joinStatus;
    private String selOptionIndex;
    private int voteStatus;
    private Integer voteTotalCount;
    private long endTime;
    private List<NewSocialVotelItemBean> voteList;

    public int getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public String getSelOptionIndex() {
        return selOptionIndex;
    }

    public void setSelOptionIndex(String selOptionIndex) {
        this.selOptionIndex = selOptionIndex;
    }

    public int getVoteStatus() {
        return voteStatus;
    }

    public void setVoteStatus(int voteStatus) {
        this.voteStatus = voteStatus;
    }

    public Integer getVoteTotalCount() {
        return voteTotalCount;
    }

    public void setVoteTotalCount(Integer voteTotalCount) {
        this.voteTotalCount = voteTotalCount;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public List<NewSocialVotelItemBean> getVoteList() {
        return voteList;
    }

    public void setVoteList(List<NewSocialVotelItemBean> voteList) {
        this.voteList = voteList;
    }
}
