/*
 * Holds an application status code, plus int constants for its states and a label array for those
 * states.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineSpreadStatusBean extends BaseBean {

    /**
     * An Integer, so it can be null when never set, and unboxing a null value throws
     * NullPointerException.
     */
    private Integer applyStatus;

    public static final int StatusWaitAudit=0;
    public static final int StatusPassAudit=1;
    public static final int StatusNoPassAudit=2;
    public static final int StatusFreeze=3;

    public static final int StatusNone=-1;//没有推广码

    /**
     * Indexed by status 0 to 3, so StatusNone (-1) has no entry; statuses 0 and 2 share one label,
     * and 1 and 3 share the other.
     */
    public static final String[] StatusStrs=new String[]{"没有推广码","有推广码","没有推广码","有推广码"};


    public Integer getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(Integer applyStatus) {
        this.applyStatus = applyStatus;
    }
}
