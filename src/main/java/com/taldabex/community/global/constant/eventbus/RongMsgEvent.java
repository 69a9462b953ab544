package com.taldabex.community.global.constant.eventbus;

/**
 * 功能说明: 收到融云消息事件
 **/
public class RongMsgEvent extends BaseEvent {
}
