/*
 * Describes the life-service list request, typed to a single data bean with Key "data". Its sole
 * input is a project id.
 */
package com.taldabex.community.module.shop.goods.model;

import com.taldabex.community.business.shop.bean.ShopLifeServiceDataBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.session.cache.UserCache;

public class LifeServiceModel extends QDBaseDataModel<ShopLifeServiceDataBean> {
    
    private String projectId;
    // 重置数据
    public LifeServiceModel(){
        // Taken from UserCache once, at construction. setProjectId can replace it afterwards;
        // nothing here re-reads the cache.
        this.projectId = UserCache.getProjectId2();
    }

    @Override
    protected String Url() {
        return ApiUrls.lifeServiceListUrl;
    }
    
    @Override
    protected String Key() {
        return "data";
    }

    /**
     * @return the projectId
     */
    public String getProjectId() {
        return projectId;
    }

    /**
     * @param projectId the projectId to set
     */
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

}
