/*
 * Carries one number set by the sender; until setCount runs it is 0.
 */
package com.taldabex.community.global.constant.eventbus;

/**
 * 功能说明: 显示下拉刷新更新了几条内容
 **/
public class ShowTopMoreLayoutEvent extends BaseEvent {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
