/*
 * Holds three int values, type, status and isLimit, with plain getters and setters and no checks;
 * each starts at 0, so a field never set reads the same as a real 0.
 */
package com.taldabex.community.business.newsocial.publish.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class NewSocialThemePermissionItemBean extends BaseBean {

    private int type;
    private int status;
    private int isLimit;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }
}
