/*
 * Holds the display state of one vote option in one of two modes. setVoteBegin stores the option
 * text for voting, and the three-argument setVoteResult stores the count, percentage and chosen
 * flag for the result view; each sets isVoteResult to match.
 */
package com.taldabex.community.business.newsocial.home.widget.vote;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 
 * Class title:      VoteParams
 * Description:	封装页面所需要的参数
 */
public class VoteParams extends BaseBean {
	
	private static final long serialVersionUID = -6760910508420463161L;

	// 投票内容
    private String voteConten;
    // 投票数
    private String voteNum;
    // 投票百分比
    private String votePercent;
    // 本条投票是否被选择
    private boolean isCheck;// 本条投票是否被选择
    // 是否是结果页面
    private boolean isVoteResult;
    
    /**
     * 投票页面
     * @param voteConten 投票内容
     */
    public void setVoteBegin(String voteConten){
    	this.voteConten = voteConten;
    	// Only the text and the mode change here; count, percentage and chosen flag keep whatever
    	// earlier calls stored.
    	isVoteResult = false;
    }
    
    /**
     * 用户投票结果页面
     * @param voteNum 结果数目
     * @param votePercent 结果百分比
     * @param isCheck 本条投票是否被选择
     */
    public void setVoteResult(String voteNum, String votePercent, boolean isCheck){
    	// Count and percentage are kept as strings, so any formatting happens before this call.
    	this.voteNum = voteNum;
    	this.votePercent = votePercent;
    	this.isCheck = isCheck;
    	isVoteResult = true;
    }

	public boolean isVoteResult() {
		return isVoteResult;
	}

	/**
	 * Switches the mode alone, without touching any stored values.
	 */
	public void setVoteResult(boolean isVoteResult) {
		this.isVoteResult = isVoteResult;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
    
	public String getVoteConten() {
		return voteConten;
	}

	public void setVoteConten(String voteConten) {
		this.voteConten = voteConten;
	}

	public String getVoteNum() {
		return voteNum;
	}

	public void setVoteNum(String voteNum) {
		this.voteNum = voteNum;
	}

	public String getVotePercent() {
		return votePercent;
	}

	public void setVotePercent(String votePercent) {
		this.votePercent = votePercent;
	}

}
