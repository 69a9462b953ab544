/*
 * Pairs a located city with a list of city entries. It has plain getters and setters and no logic.
 */
package com.taldabex.community.business.baseinfo.brick.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class BrickCityCollectBean extends BaseBean {
    private BrickLocationBean locateCity;
    private List<BrickCityListBean> list;

    public List<BrickCityListBean> getList() {
        return list;
    }

    public BrickLocationBean getLocateCity() {
        return locateCity;
    }

    public void setList(List<BrickCityListBean> list) {
        this.list = list;
    }

    public void setLocateCity(BrickLocationBean locateCity) {
        this.locateCity = locateCity;
    }
}
