package com.taldabex.community.global.constant.eventbus;

/**
 * description 项目变更
 */

public class ProjectChangeEvent extends BaseEvent {
}
