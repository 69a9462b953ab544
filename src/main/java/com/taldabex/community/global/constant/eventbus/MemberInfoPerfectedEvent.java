package com.taldabex.community.global.constant.eventbus;

/**
 * 功能说明: 用户资料已完善事件
 **/
public class MemberInfoPerfectedEvent extends BaseEvent {
}
