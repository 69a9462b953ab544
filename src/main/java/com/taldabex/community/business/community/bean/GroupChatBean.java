/*
 * Declares an empty bean that adds no fields or methods to BaseBean.
 */
package com.taldabex.community.business.community.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class GroupChatBean extends BaseBean {
}
