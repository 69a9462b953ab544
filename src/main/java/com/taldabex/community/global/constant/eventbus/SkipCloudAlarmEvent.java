package com.taldabex.community.global.constant.eventbus;

/**
 * SDK跳转到云报警界面消息通知（用于推送）
 **/
public class SkipCloudAlarmEvent extends BaseEvent {
}
