package com.taldabex.community.global.business.webview.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

/**
 * A list of web activities as the server returns it: the title and its pages.
 */
public class WebActivityBean extends BaseBean {

    private String title;
    private List<WebActivityListBean> activityH5InfoDtos;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<WebActivityListBean> getActivityH5InfoDtos() {
        return activityH5InfoDtos;
    }

    public void setActivityH5InfoDtos(List<WebActivityListBean> activityH5InfoDtos) {
        this.activityH5InfoDtos = activityH5InfoDtos;
    }
}
