package com.taldabex.community.global.constant.eventbus;

/**
 * 功能说明: 用户退出事件
 **/
public class SingleLogoutEvent extends BaseEvent {

}
