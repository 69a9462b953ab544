/*
 * Pairs a name, a skipModel string and a timeInfo string with a list of HomeReplacementListBean
 * entries. The list reference is stored and returned as given, without copying or null checks.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class HomeReplacementBoardBean extends BaseBean {

    private String name;
    /**
     * Null until setReplacementList runs; an empty list and null stay distinct here.
     */
    private List<HomeReplacementListBean> replacementList;
    private String skipModel;
    private String timeInfo;


    public String getName() {
        return name;
    }

    public List<HomeReplacementListBean> getReplacementList() {
        return replacementList;
    }

    public String getSkipModel() {
        return skipModel;
    }


    public String getTimeInfo() {
        return timeInfo;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setReplacementList(List<HomeReplacementListBean> replacementList) {
        this.replacementList = replacementList;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }


    public void setTimeInfo(String timeInfo) {
        this.timeInfo = timeInfo;
    }
}
