/*
 * Holds one logistics tracking entry: a status content text and the time it was recorded.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineShopOrderLogisticsDetailBean extends BaseBean {

    private String orderStatusContent;
    /**
     * Boxed Long, so it reads null until set, and unboxing that null throws NullPointerException.
     */
    private Long recordTime;

    public String getOrderStatusContent() {
        return orderStatusContent;
    }

    public void setOrderStatusContent(String orderStatusContent) {
        this.orderStatusContent = orderStatusContent;
    }

    public Long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(Long recordTime) {
        this.recordTime = recordTime;
    }
}
