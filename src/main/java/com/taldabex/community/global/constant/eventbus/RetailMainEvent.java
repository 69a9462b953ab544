package com.taldabex.community.global.constant.eventbus;

/**
 * 刷新商店首页列表数据
 **/
public class RetailMainEvent extends BaseEvent {
}
