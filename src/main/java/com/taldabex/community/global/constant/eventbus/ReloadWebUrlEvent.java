/*
 * Public fields with no constructor, so isLogin starts false and webUrl null until the sender sets
 * them.
 */
package com.taldabex.community.global.constant.eventbus;

/**
 * 重载webUrl的移动交易H5
 */
public class ReloadWebUrlEvent extends BaseEvent {

    public boolean isLogin;
    public String webUrl;
}
