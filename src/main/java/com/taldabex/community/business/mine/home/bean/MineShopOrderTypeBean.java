/*
 * Pairs a business type code with its display name, both held as strings.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineShopOrderTypeBean extends BaseBean {

    private String businessType;
    private String businessName;

    /**
     * Leaves both fields null until the setters run.
     */
    public MineShopOrderTypeBean() {
    }

    /**
     * Fills both fields at once, storing the given strings as they are, null included.
     */
    public MineShopOrderTypeBean(String businessType, String businessName) {
        this.businessType = businessType;
        this.businessName = businessName;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }
}
