/*
 * Carries a list of ShopKeyValueBean parameters behind a plain getter and setter. The getter
 * returns the same list reference that was stored.
 */
package com.taldabex.community.global.business.webview.entity;

import com.taldabex.community.business.shop.bean.ShopKeyValueBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class WebServiceOnlineEntity extends BaseBean{

    private List<ShopKeyValueBean> params;

    public List<ShopKeyValueBean> getParams() {
        return params;
    }

    public void setParams(List<ShopKeyValueBean> params) {
        this.params = params;
    }
}
