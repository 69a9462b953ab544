package com.taldabex.community.global.constant.eventbus;

/**
 * 代扣状态变更事件
 **/
public class DeductionStatusChangeEvent extends BaseEvent {

}
