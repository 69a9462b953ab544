/*
 * Holds one entry of TypeOrderBean's familyPayBean list: the member's id, name and mobile number
 * as strings, the default flag as sent, and a local selection state.
 */
package com.taldabex.community.global.business.pay.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A family member whose wallet may pay this order (midFrom is that member's id).
 */
public class FamilyPayBean extends BaseBean {

    private String midFrom;
    private String nameFrom;
    private String mobileFrom;
    /**
     * Kept as the text sent, not a boolean, so compare it as a string; it is null until set.
     */
    private String defaultFlag;
    /**
     * Local state for the member chosen on screen; false until setSelected is called.
     */
    private boolean selected;

    public String getMidFrom() {
        return midFrom;
    }

    public void setMidFrom(String midFrom) {
        this.midFrom = midFrom;
    }

    public String getNameFrom() {
        return nameFrom;
    }

    public void setNameFrom(String nameFrom) {
        this.nameFrom = nameFrom;
    }

    public String getMobileFrom() {
        return mobileFrom;
    }

    public void setMobileFrom(String mobileFrom) {
        this.mobileFrom = mobileFrom;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
