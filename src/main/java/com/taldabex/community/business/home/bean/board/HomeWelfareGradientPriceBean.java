/*
 * Holds one price tier as a low count, a high count and a price, all boxed Integers set and read
 * through plain accessors.
 */
package com.taldabex.community.business.home.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeWelfareGradientPriceBean extends BaseBean {

    /**
     * Nothing here ties lowCount to highCount, so either order is accepted, and each is null until
     * set.
     */
    private Integer highCount;
    private Integer lowCount;
    private Integer price;

    public Integer getHighCount() {
        return highCount;
    }

    public Integer getLowCount() {
        return lowCount;
    }

    public Integer getPrice() {
        return price;
    }

    public void setHighCount(Integer highCount) {
        this.highCount = highCount;
    }

    public void setLowCount(Integer lowCount) {
        this.lowCount = lowCount;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }
}
