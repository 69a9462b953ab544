/*
 * Holds one nullable apply status code for the spread feature, along with constants naming its
 * values and a table of display labels.
 */
package com.taldabex.community.business.mine.spread.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class SpreadStatusBean extends  BaseBean{

    public static final int StatusNone = -1;//没有数据
    public static final int StatusWaitAudit = 0;//审核中
    public static final int StatusPassAudit  = 1;//通过
    public static final int StatusNoPassAudit  = 2;//未通过
    public static final int StatusFreeze  = 3;//已冻结
    /**
     * Boxed, so it is null until set; null-check it before comparing it with the int constants to
     * avoid an unboxing exception.
     */
    private Integer applyStatus ;
    /**
     * Four labels at positions 0 to 3, one for each non-negative status constant; StatusNone has
     * no slot.
     */
    public static final String[] StatusStrs  ={"没有推广码","有推广码","没有推广码","有推广码"};

    public Integer getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(Integer applyStatus) {
        this.applyStatus = applyStatus;
    }
}
