/*
 * Carries a list of WebMenuBean items. The getter returns the stored list reference itself, so
 * changes a caller makes to it are seen by this object.
 */
package com.taldabex.community.global.business.webview.entity;

import com.taldabex.community.global.business.webview.bean.WebMenuBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;


public class WebMenuEntity extends BaseBean {


    /**
     * Null until set, so readers must handle a missing list.
     */
    private List<WebMenuBean> menuList;


    public List<WebMenuBean> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<WebMenuBean> menuList) {
        this.menuList = menuList;
    }

}
