/*
 * Groups cart goods under one supplier: a supplierName string and a list of MineGoodsCartBean,
 * null until set.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.business.mine.home.bean.MineGoodsCartBean;
import java.util.List;

public class ShopPreOrderProviderBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String supplierName;
    /**
     * The setter keeps the caller's list object, so edits made through either reference show up in
     * both.
     */
    private List<MineGoodsCartBean> goodInfoBeanList;

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public List<MineGoodsCartBean> getGoodInfoBeanList() {
        return goodInfoBeanList;
    }

    public void setGoodInfoBeanList(List<MineGoodsCartBean> goodInfoBeanList) {
        this.goodInfoBeanList = goodInfoBeanList;
    }
}
