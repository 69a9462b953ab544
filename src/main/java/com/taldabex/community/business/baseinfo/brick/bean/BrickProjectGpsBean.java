/*
 * Groups a city, a located project, a list of project lists, a bindList of projects, and two
 * integer codes, status and showType. The two codes are not interpreted here. It has plain getters
 * and setters only.
 */
package com.taldabex.community.business.baseinfo.brick.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class BrickProjectGpsBean extends BaseBean {
    private BrickCityBean city;
    private BrickProjectBean locateProject;
    /**
     * Its elements are BrickProjectBeanList, while locateProject and bindList use
     * BrickProjectBean.
     */
    private List<BrickProjectBeanList> list;
    /**
     * status and showType are Integer, so both can be null and must be checked before unboxing.
     */
    private Integer status;
    private Integer showType;
    private List<BrickProjectBean> bindList;

    public List<BrickProjectBean> getBindList() {
        return bindList;
    }

    public BrickCityBean getCity() {
        return city;
    }

    public List<BrickProjectBeanList> getList() {
        return list;
    }

    public BrickProjectBean getLocateProject() {
        return locateProject;
    }

    public Integer getShowType() {
        return showType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setBindList(List<BrickProjectBean> bindList) {
        this.bindList = bindList;
    }

    public void setCity(BrickCityBean city) {
        this.city = city;
    }

    public void setList(List<BrickProjectBeanList> list) {
        this.list = list;
    }

    public void setLocateProject(BrickProjectBean locateProject) {
        this.locateProject = locateProject;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
