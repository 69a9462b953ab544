package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * The evaluation of a finished report: its text, score (0 good, 1 middle, 2 bad) and the\nlevel id of the chosen evaluation level.
 */
public class ManagerReportEvaluateBean extends BaseBean {

    private String content;
    private Integer score;
    private long levelId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public long getLevelId() {
        return levelId;
    }

    public void setLevelId(long levelId) {
        this.levelId = levelId;
    }
}
