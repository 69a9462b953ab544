package com.taldabex.community.global.constant.eventbus;

/**
 * description 待处理标签
 */

public class NewShoppingEvent extends BaseEvent{
}
