/*
 * Holds a message's title, content, Long creation time and order id, and links to a
 * MineMsgEntityBean that carries its service type, sub type and skip url.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineMsgBean extends BaseBean {

    private String title;
    private String content;
    /**
     * A Long, so an absent time stays null; unboxing it into a long without a check would throw.
     */
    private Long createTime;
    private String orderId;
    private MineMsgEntityBean entity;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public MineMsgEntityBean getEntity() {
        return entity;
    }

    public void setEntity(MineMsgEntityBean entity) {
        this.entity = entity;
    }
}
