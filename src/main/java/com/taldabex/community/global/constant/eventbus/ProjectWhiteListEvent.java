/*
 * Event carrying a list of ProjectWhiteItemBean entries, with string keys for four tabs. It does
 * not extend BaseEvent.
 */
package com.taldabex.community.global.constant.eventbus;

import com.taldabex.cloud.business.bean.ProjectWhiteItemBean;

import java.util.List;

public class ProjectWhiteListEvent {

    public final static String TAB_INDEX = "index";      //首页
    public final static String TAB_SERVICE = "service";  //物业服务
    public final static String TAB_MINE = "mine";        //我的
    public final static String TAB_MALL = "mall";        //商城


    /**
     * Stores the given list reference without copying, so later changes to that list are seen by
     * anyone holding this event.
     */
    public ProjectWhiteListEvent(List<ProjectWhiteItemBean> whiteList) {
        this.whiteList = whiteList;
    }

    public List<ProjectWhiteItemBean> getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(List<ProjectWhiteItemBean> whiteList) {
        this.whiteList = whiteList;
    }

    private List<ProjectWhiteItemBean> whiteList;


}
