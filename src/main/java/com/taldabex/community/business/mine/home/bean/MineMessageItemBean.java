/*
 * Holds one message list item with its title, content, time and order details as text, plus a
 * boolean select flag. Every field is set and read through plain accessors, and none is checked.
 * The select flag is the only field not made of text, and it starts false.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineMessageItemBean extends BaseBean {

    private String id;
    private String title;
    private String content;
    /**
     * The creation time is kept as text here, unlike the Long time in MineMsgBean, so it is shown
     * or parsed exactly as given.
     */
    private String createTime;
    private String goodsName;
    private String orderId;
    private String receiveAddress;
    private String totalPrice;
    /**
     * Starts false for every new item; setSelect is the only way to change it.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
