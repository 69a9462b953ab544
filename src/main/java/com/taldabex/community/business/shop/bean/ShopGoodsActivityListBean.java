/*
 * Holds one activity entry with a description text, used as its title, and a skipModel string.
 * Both are plain fields read and written through accessors, with no checks.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ShopGoodsActivityListBean extends BaseBean{


    private static final long serialVersionUID = -4009476634814674739L;
    //title
    private String activityDesc;
    private String skipModel;

    public String getActivityDesc() {
        return activityDesc;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

}
