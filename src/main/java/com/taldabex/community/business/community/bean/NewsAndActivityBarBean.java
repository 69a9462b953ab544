/*
 * Declares an empty bean; everything it has comes from BaseBean.
 */
package com.taldabex.community.business.community.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class NewsAndActivityBarBean extends BaseBean {
}
