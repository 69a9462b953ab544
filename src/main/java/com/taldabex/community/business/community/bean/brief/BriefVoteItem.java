/*
 * Holds one vote option as a plain data bean: its text, a String index, an optional image, a skip
 * target and a vote count, each read and written only through a getter and setter with no checks.
 */
package com.taldabex.community.business.community.bean.brief;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 类的功能描述：投票选项<br>
 */
public class BriefVoteItem extends BaseBean {
    //投票内容
    private String content;
    //投票级别
    private String explain;
    //序列
    private String index;

    private String skipModel;
    //投票数
    private Integer voteCount;
    //投票图片
    private String voteImg;

    public String getContent() {
        return content;
    }

    public String getExplain() {
        return explain;
    }

    /**
     * The index is a String, the same element type that VoteDetailBean keeps in selOptionIndexs.
     */
    public String getIndex() {
        return index;
    }

    public String getSkipModel() {
        return skipModel;
    }

    /**
     * The count is boxed, so this returns null until setVoteCount is called, and unboxing it to
     * int without a check throws NullPointerException.
     */
    public Integer getVoteCount() {
        return voteCount;
    }

    public String getVoteImg() {
        return voteImg;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public void setVoteCount(Integer voteCount) {
        this.voteCount = voteCount;
    }

    public void setVoteImg(String voteImg) {
        this.voteImg = voteImg;
    }
}
