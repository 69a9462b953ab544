package com.taldabex.community.global.constant.eventbus;

/**
 * Description :物业状态更新提醒
 ***/
public class ProjectPropertyChangeEvent extends BaseEvent {
}
