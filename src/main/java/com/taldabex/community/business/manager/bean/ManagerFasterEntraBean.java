/*
 * Wraps the list of faster-entrance services for the project; the list is null until set, so
 * callers check before iterating it.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

/**
 * The project's faster-entrance services.
 */
public class ManagerFasterEntraBean extends BaseBean {

    private List<ManagerServiceBean> services;

    public List<ManagerServiceBean> getServices() {
        return services;
    }

    public void setServices(List<ManagerServiceBean> services) {
        this.services = services;
    }
}
