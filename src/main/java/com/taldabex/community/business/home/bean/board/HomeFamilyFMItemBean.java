/*
 * Adds article fields to the inherited AudioInfoBean, so one object serves both as an audio to
 * play and as a card to show. Every member is a getter or setter pair with no logic. String fields
 * stay null and int fields stay 0 until set.
 */
package com.taldabex.community.business.home.bean.board;

import com.taldabex.cloud.business.bean.AudioInfoBean;

/**
 * One audio article of the family FM board: an audio (its playing flag) with its text, author and
 * skips; playIndex is kept by the app while it plays.
 */
public class HomeFamilyFMItemBean extends AudioInfoBean {

    private String code;
    private String title;
    private String coverImgUrl;
    private String mentorImgUrl;
    private String mentorName;
    private String mentorSign;
    /**
     * An int, so a missing count reads as 0 rather than null.
     */
    private int readNum;
    /**
     * Two separate skip models, one for the detail and one for the live home; nothing here chooses
     * between them, and callers pick the one they need.
     */
    private String detailSkipModel;
    private String liveHomeSkipModel;
    /**
     * Starts at 0, the same value a first position would have, so an unset index cannot be told
     * apart from index 0.
     */
    private int playIndex;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getMentorImgUrl() {
        return mentorImgUrl;
    }

    public void setMentorImgUrl(String mentorImgUrl) {
        this.mentorImgUrl = mentorImgUrl;
    }

    public String getMentorName() {
        return mentorName;
    }

    public void setMentorName(String mentorName) {
        this.mentorName = mentorName;
    }

    public String getMentorSign() {
        return mentorSign;
    }

    public void setMentorSign(String mentorSign) {
        this.mentorSign = mentorSign;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public String getDetailSkipModel() {
        return detailSkipModel;
    }

    public void setDetailSkipModel(String detailSkipModel) {
        this.detailSkipModel = detailSkipModel;
    }

    public String getLiveHomeSkipModel() {
        return liveHomeSkipModel;
    }

    public void setLiveHomeSkipModel(String liveHomeSkipModel) {
        this.liveHomeSkipModel = liveHomeSkipModel;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }
}
