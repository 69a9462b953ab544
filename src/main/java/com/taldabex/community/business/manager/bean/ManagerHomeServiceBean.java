package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

/**
 * A group of the service home page: its title ("最近使用" for the recently used) and services,\nhow it shows (showType 1 with a matter), and the matter it shows.
 */
public class ManagerHomeServiceBean extends BaseBean {

    private String title;

    private String name;

    private int showType;

    private List<ManagerServiceBean> services;

    private ManagerAccidentBean accidentBean;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public List<ManagerServiceBean> getServices() {
        return services;
    }

    public void setServices(List<ManagerServiceBean> services) {
        this.services = services;
    }

    public ManagerAccidentBean getAccidentBean() {
        return accidentBean;
    }

    public void setAccidentBean(ManagerAccidentBean accidentBean) {
        this.accidentBean = accidentBean;
    }
}
