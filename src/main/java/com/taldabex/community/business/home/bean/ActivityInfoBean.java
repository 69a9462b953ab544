package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 功能描述： 某个活动的实体
 */

public class ActivityInfoBean extends BaseBean {
}
