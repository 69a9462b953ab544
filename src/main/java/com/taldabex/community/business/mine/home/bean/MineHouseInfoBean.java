/*
 * Holds a list of MineProjectRoomsBean entries and a list of default image strings, each stored
 * and returned as the same reference.
 */
package com.taldabex.community.business.mine.home.bean;

import com.taldabex.community.business.mine.house.bean.MineProjectRoomsBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class MineHouseInfoBean extends BaseBean {

    /**
     * Both fields are package-private, so classes in this package can read or replace them without
     * going through the accessors.
     */
    List<MineProjectRoomsBean> list;
    List<String> defaultImgList;

    public List<String> getDefaultImgList() {
        return defaultImgList;
    }

    public List<MineProjectRoomsBean> getList() {
        return list;
    }

    public void setDefaultImgList(List<String> defaultImgList) {
        this.defaultImgList = defaultImgList;
    }

    public void setList(List<MineProjectRoomsBean> list) {
        this.list = list;
    }

}
