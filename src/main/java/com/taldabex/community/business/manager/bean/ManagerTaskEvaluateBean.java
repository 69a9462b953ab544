package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A resident's evaluation of a task of a matter: the score (0 general, 1 good, 2 bad, -1 not yet
 * scored), the level, the chosen labels (comma-separated) and the text.
 */
public class ManagerTaskEvaluateBean extends BaseBean {

    private String taskId;

    private Integer score = -1;

    private long levelId;

    private String evaluateLables;

    private String content;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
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

    public String getEvaluateLables() {
        return evaluateLables;
    }

    public void setEvaluateLables(String evaluateLables) {
        this.evaluateLables = evaluateLables;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
