/*
 * Holds one policy of a groupon shop: a status number, a price and a from number. All three are
 * primitives, so each reads 0 when not set.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomePoliciesBean extends BaseBean {

    private int status;
    /**
     * A long, unlike the String prices of the goods beans.
     */
    private long price;
    private int fromNum;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public int getFromNum() {
        return fromNum;
    }

    public void setFromNum(int fromNum) {
        this.fromNum = fromNum;
    }
}
