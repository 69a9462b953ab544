/*
 * Plain data holder for a topic's vote with getters and setters only; this class does not keep the
 * options list, the total and the join fields in step.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

/**
 * The vote a topic carries: its options, its state (voteStatus), when it ends, the votes cast and\nwhether and for which option (selOptionIndex) the user voted (joinStatus 1).
 */
public class NewSocialVoteInfoBean extends BaseBean {

    private List<NewSocialVotelItemBean> voteList;

    /**
     * A boxed Integer, so it is null when unset; unboxing it into an int without a check throws
     * NullPointerException.
     */
    private Integer voteStatus;

    private long endTime;

    /**
     * Also a boxed Integer that can be null; it is stored apart from the per-option counts, and
     * nothing here checks that they add up.
     */
    private Integer voteTotalCount;

    /**
     * A primitive int, so unlike voteStatus it reads 0 rather than null when unset.
     */
    private int joinStatus;

    /**
     * The index is a string, matching the string index on each NewSocialVotelItemBean, so matching
     * an option must compare strings.
     */
    private String selOptionIndex;

    public List<NewSocialVotelItemBean> getVoteList() {
        return voteList;
    }

    public void setVoteList(List<NewSocialVotelItemBean> voteList) {
        this.voteList = voteList;
    }

    public Integer getVoteStatus() {
        return voteStatus;
    }

    public void setVoteStatus(Integer voteStatus) {
        this.voteStatus = voteStatus;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public Integer getVoteTotalCount() {
        return voteTotalCount;
    }

    public void setVoteTotalCount(Integer voteTotalCount) {
        this.voteTotalCount = voteTotalCount;
    }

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
}
