/*
 * Holds one pre-order group: its provider entries, a project contact address, a delivery type
 * string and several int flags. It has the same shape as ShopPreOrderGroupBean, except that it
 * carries a project address in place of an addressee and has no reminder text. ShopPreOrderBean
 * holds one of these in its mrxOrder field.
 */
package com.taldabex.community.business.shop.bean;

import com.taldabex.community.business.mine.home.bean.MineProjectAddressBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class ShopMrxPreOrderGroupBean extends BaseBean{

    private static final long serialVersionUID = 1L;

    /**
     * A raw int with no constants of its own; the field of the same name in ShopPreOrderGroupBean
     * uses UNCONTAIN_ZXS (0) and CONTAIN_ZXS (1).
     */
    private int containZxs;
    private int isHaveDeliveryAddress;//是否有收货地址，0否，1是
    private int isSupportDistribute;//是否支持配送 1:可配送 0:自提
    /**
     * Stored as a String, whereas ShopPreOrderGoodsInfoBean keeps its delivery type as a boxed
     * Integer, so the two values cannot be compared directly.
     */
    private String deliveryType;

    private List<ShopPreOrderProviderBean> list;
    private MineProjectAddressBean projectConcat;

    public int getContainZxs() {
        return containZxs;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public int getIsHaveDeliveryAddress() {
        return isHaveDeliveryAddress;
    }

    public int getIsSupportDistribute() {
        return isSupportDistribute;
    }

    public List<ShopPreOrderProviderBean> getList() {
        return list;
    }

    public MineProjectAddressBean getProjectConcat() {
        return projectConcat;
    }

    public void setContainZxs(int containZxs) {
        this.containZxs = containZxs;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setIsHaveDeliveryAddress(int isHaveDeliveryAddress) {
        this.isHaveDeliveryAddress = isHaveDeliveryAddress;
    }

    public void setIsSupportDistribute(int isSupportDistribute) {
        this.isSupportDistribute = isSupportDistribute;
    }

    public void setList(List<ShopPreOrderProviderBean> list) {
        this.list = list;
    }

    public void setProjectConcat(MineProjectAddressBean projectConcat) {
        this.projectConcat = projectConcat;
    }
}
