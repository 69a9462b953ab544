package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class ShopPreOrderProviderBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String supplierName;
    private List<ShopPreOrderGoodsInfoBean> goodInfoBeanList;

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public List<ShopPreOrderGoodsInfoBean> getGoodInfoBeanList() {
        return goodInfoBeanList;
    }

    public void setGoodInfoBeanList(List<ShopPreOrderGoodsInfoBean> goodInfoBeanList) {
        this.goodInfoBeanList = goodInfoBeanList;
    }
}
