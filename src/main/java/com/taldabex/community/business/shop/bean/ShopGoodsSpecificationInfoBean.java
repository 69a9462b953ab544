/*
 * Pairs one key string with a list of value strings; the list is stored and returned by reference,
 * so it may be null, and changes made through it are shared.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class ShopGoodsSpecificationInfoBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String key;
    private List<String> values;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
