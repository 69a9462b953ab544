/*
 * Bill banner card that adds an address, default content, a default marker, a skip model and a
 * summed debt to the banner base, all kept as strings. Being a PropertyBannerBaseBean, it can sit
 * in the list PropertyBannerBean builds, where it is kept when its inherited show flag is "0" and
 * ordered by the inherited sort string.
 */
package com.taldabex.cloud.business.bean.property;

public class BannerBillBean extends PropertyBannerBaseBean{
    private String address;
    private String defContent;
    /**
     * Held as a string rather than a boolean; no values are checked here.
     */
    private String isDefault;
    private String skipModel;
    /**
     * Debt is held as text, so any arithmetic needs parsing by the caller.
     */
    private String sumDebt;

    public String getAddress() {
        return address;
    }

    public String getDefContent() {
        return defContent;
    }

    public String getIsDefault() {
        return isDefault;
    }


    public String getSkipModel() {
        return skipModel;
    }

    public String getSumDebt() {
        return sumDebt;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDefContent(String defContent) {
        this.defContent = defContent;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public void setSumDebt(String sumDebt) {
        this.sumDebt = sumDebt;
    }
}
