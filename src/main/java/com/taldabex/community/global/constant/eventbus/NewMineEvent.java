package com.taldabex.community.global.constant.eventbus;

/**
 * description 新的标签
 */

public class NewMineEvent extends BaseEvent {
}
