package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class GrouponBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    public int status;
    public String tipInfo;
}
