/*
 * Holds the vote section of a post detail: the time window, vote type and status, the viewer's
 * join status and chosen option indexes, totals, the list of BriefVoteItem options and the
 * participating members. Every method reads or writes one field, with no checks or derived values.
 */
package com.taldabex.community.business.community.bean.postsdetail;

import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.bean.brief.BriefVoteItem;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 功能描述	：帖子详情页投票展示
 */
public class VoteDetailBean extends BaseBean {
    /**
     * "开始时间"
     */
    private Long startTime;
    /**
     * ：结束时间
     */
    private Long endTime;
    /**
     * ：1:单选 2:多选 3:上限
     */
    private Integer voteType;
    /**
     * ：人数
     */
    private int votePersonCount;
    /**
     * ：1:投票中 2:投票结束
     */
    private Integer voteStatus;
    /**
     * ：1:未参与 2:参与投票
     */
    private Integer joinStatus;
    /**
     * ：选项index集合
     */
    private List<String> selOptionIndexs;
    /**
     * ：总票数
     */
    private Integer voteTotalCount;
    /**
     * ：投票选项
     */
    private List<BriefVoteItem> voteList;
    /**
     * ：参与该投票的人员
     */
    private List<BriefMember> memberList;

    /**
     * Nothing here checks that endTime is after startTime or that voteStatus matches the window.
     */
    public Long getEndTime() { return endTime; }

    public Integer getJoinStatus() { return joinStatus; }

    public List<BriefMember> getMemberList() { return memberList; }

    /**
     * Holds option indexes as Strings, the same type as BriefVoteItem.getIndex(); the list is
     * returned by reference.
     */
    public List<String> getSelOptionIndexs() { return selOptionIndexs; }

    public Long getStartTime() { return startTime; }

    public List<BriefVoteItem> getVoteList() { return voteList; }

    /**
     * Primitive int, so it reads 0 when unset, while the other counts here are boxed and read
     * null.
     */
    public int getVotePersonCount() { return votePersonCount; }

    public Integer getVoteStatus() { return voteStatus; }

    /**
     * Returned exactly as set and not summed from voteList, so options with voteCount 3 and 5 do
     * not make it 8 unless the caller sets 8.
     */
    public Integer getVoteTotalCount() { return voteTotalCount; }

    public Integer getVoteType() { return voteType; }

    public void setEndTime(Long endTime) { this.endTime = endTime; }

    public void setJoinStatus(Integer joinStatus) { this.joinStatus = joinStatus; }

    public void setMemberList(List<BriefMember> memberList) { this.memberList = memberList; }

    public void setSelOptionIndexs(List<String> selOptionIndexs) { this.selOptionIndexs = selOptionIndexs; }

    public void setStartTime(Long startTime) { this.startTime = startTime; }

    public void setVoteList(List<BriefVoteItem> voteList) { this.voteList = voteList; }

    public void setVotePersonCount(int votePersonCount) { this.votePersonCount = votePersonCount; }

    public void setVoteStatus(Integer voteStatus) { this.voteStatus = voteStatus; }

    public void setVoteTotalCount(Integer voteTotalCount) { this.voteTotalCount = voteTotalCount; }

    public void setVoteType(Integer voteType) { this.voteType = voteType; }
}
