/*
 * Holds one entry of a HomeWelfareGrouponBean policy list: a price already written as text in
 * priceStr, and its description, both stored as given.
 */
package com.taldabex.community.business.home.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeWelfarePoliciesBean extends BaseBean {

    private String priceStr;
    private String desc;

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
