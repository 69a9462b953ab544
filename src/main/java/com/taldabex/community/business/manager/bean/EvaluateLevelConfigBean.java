/*
 * Holds one rating level entry as a plain data bean: an int level, its long id, a label string and
 * a score text. Each value is reached only through its own getter and setter, with no checks.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class EvaluateLevelConfigBean extends BaseBean {

    private int level;// 评分标准
    private long levelId;//评分标准id
    private String name;//评分 后面跟着的字
    /**
     * num is kept as a String, so any numeric use must parse it first; the bean never validates
     * it.
     */
    private String num;//评分十分制

    public int getLevel() {
        return level;
    }
    public long getLevelId() {
        return levelId;
    }
    public String getName() {
        return name;
    }
    public String getNum() {
        return num;
    }
    public void setLevel(int level) {
        this.level = level;
    }
    public void setLevelId(long levelId) {
        this.levelId = levelId;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setNum(String num) {
        this.num = num;
    }

}
