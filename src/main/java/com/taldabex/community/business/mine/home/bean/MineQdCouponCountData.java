/*
 * Holds three coupon counts, used, unused and overdue, as plain ints, so a count that was never
 * set reads as zero.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineQdCouponCountData extends BaseBean {

    /**
     * Values are stored exactly as given, with no range check and no link between the three
     * counts.
     */
    private int usedTotal;

    private int unusedTotal;

    private int overDueTotal;

    public int getOverDueTotal() {
        return overDueTotal;
    }

    public int getUnusedTotal() {
        return unusedTotal;
    }

    public int getUsedTotal() {
        return usedTotal;
    }

    public void setOverDueTotal(int overDueTotal) {
        this.overDueTotal = overDueTotal;
    }

    public void setUnusedTotal(int unusedTotal) {
        this.unusedTotal = unusedTotal;
    }

    public void setUsedTotal(int usedTotal) {
        this.usedTotal = usedTotal;
    }
}
