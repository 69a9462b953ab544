/*
 * Declares an order bean that adds no fields or methods to BaseBean.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineOrderBean extends BaseBean {

}
