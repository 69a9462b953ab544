package com.taldabex.community.global.constant.eventbus;

/**
 * 功能说明: 消息已读事件
 **/
public class MessageReadEvent extends BaseEvent {
}
