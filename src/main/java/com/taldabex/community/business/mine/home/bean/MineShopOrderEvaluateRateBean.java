/*
 * Pairs a ware id with an int rate; the rate reads 0 until set and no range is checked, so any int
 * is kept.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineShopOrderEvaluateRateBean extends BaseBean {

    private String wareId;
    private int rate;

    public String getWareId() {
        return wareId;
    }

    public void setWareId(String wareId) {
        this.wareId = wareId;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }
}
