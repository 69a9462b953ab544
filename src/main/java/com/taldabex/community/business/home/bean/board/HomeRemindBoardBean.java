/*
 * Carries a remind board's image, name, skipModel, system notify text, a total count and a refresh
 * time, with plain accessors on top of HomeBoardBaseBean.
 */
package com.taldabex.community.business.home.bean.board;

public class HomeRemindBoardBean extends HomeBoardBaseBean {

    private String img;
    private String name;
    /**
     * refreshTime and totalCount are primitives, so they read as 0 when never set, and their
     * setters accept any value, negatives included, without checks.
     */
    private long refreshTime;
    private String skipModel;
    private String sysNotify;
    private int totalCount;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public String getSysNotify() {
        return sysNotify;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public void setSysNotify(String sysNotify) {
        this.sysNotify = sysNotify;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
