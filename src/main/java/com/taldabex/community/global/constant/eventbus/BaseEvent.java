/*
 * Empty common supertype for the event classes, adding nothing to BaseBean.
 */
package com.taldabex.community.global.constant.eventbus;

import com.selvevio.sdk.framework.bean.BaseBean;

public class BaseEvent extends BaseBean{
}
