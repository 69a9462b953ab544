package com.taldabex.community.global.constant.eventbus;

/**
 * 家居守护密码设置或修改后finish当前页面
 **/
public class HouseGuardPwdFinishEvent extends BaseEvent{
}
