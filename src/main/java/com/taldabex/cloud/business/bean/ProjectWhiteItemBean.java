package com.taldabex.cloud.business.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * One module the current project has switched on (moduleCode "service" for the property page),
 * with the retail pages' addresses where the project has its own.
 */
public class ProjectWhiteItemBean extends BaseBean {

    private String moduleCode;

    private String newSellIndexURL;

    private String shopingNewIndexUrl;

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getNewSellIndexURL() {
        return newSellIndexURL;
    }

    public void setNewSellIndexURL(String newSellIndexURL) {
        this.newSellIndexURL = newSellIndexURL;
    }

    public String getShopingNewIndexUrl() {
        return shopingNewIndexUrl;
    }

    public void setShopingNewIndexUrl(String shopingNewIndexUrl) {
        this.shopingNewIndexUrl = shopingNewIndexUrl;
    }
}
