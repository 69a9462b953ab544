package com.taldabex.community.business.mine.familypay.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A relation a family pay account can be opened for (type sent, remark shown).
 */
public class FamilyPayRelationBean extends BaseBean {

    private String type;
    private String remark;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
