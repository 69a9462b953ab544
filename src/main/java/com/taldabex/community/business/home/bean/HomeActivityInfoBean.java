/*
 * An empty subclass of BaseBean that adds no fields or methods of its own.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeActivityInfoBean extends BaseBean {

}
