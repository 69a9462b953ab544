package com.taldabex.community.global.constant.eventbus;

/**
 * 物业服务刷新
 **/
public class CommunityHomeRefreshEvent extends BaseEvent {

}
