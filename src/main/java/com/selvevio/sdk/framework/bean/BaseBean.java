package com.selvevio.sdk.framework.bean;

import java.io.Serializable;

/**
 * Base of the app's data beans. Beans are parsed from json with fastjson and passed between
 * screens as Serializable extras; a response whose data is not parsed carries a plain BaseBean.
 */
public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
