/*
 * Describes one delivery group of a pre-order: its provider entries, an addressee, a reminder
 * text, a delivery type string and int flags for whether an address exists, whether delivery is
 * supported, and containZxs. ShopPreOrderBean uses this type for both its propertySelf and
 * logisticsDis groups.
 */
package com.taldabex.community.business.shop.bean;

import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class ShopPreOrderGroupBean extends BaseBean {

    /**
     * Codes for containZxs; the setter accepts any int, so other values pass through unchecked.
     */
    public static final int UNCONTAIN_ZXS = 0;
    public static final int CONTAIN_ZXS = 1;

    private static final long serialVersionUID = 1L;

    private int isHaveDeliveryAddress;//是否有收获地址 1：是
    /**
     * Public, unlike the other fields, so it can be written directly as well as through
     * setIsSupportDistribute; both paths change the same value.
     */
    public int isSupportDistribute;//是否支持配送 1 是
    private int containZxs;
    private String deliveryType;
    private String remindContent;//配送提醒
    private MineAddresseeBean deliveryAddress;

    /**
     * The group's provider entries; the setter stores the given list reference, and a list that
     * was never set stays null.
     */
    private List<ShopPreOrderProviderBean> list;

    public int getContainZxs() {
        return containZxs;
    }

    public MineAddresseeBean getDeliveryAddress() {
        return deliveryAddress;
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

    public String getRemindContent() {
        return remindContent;
    }

    public void setContainZxs(int containZxs) {
        this.containZxs = containZxs;
    }

    public void setDeliveryAddress(MineAddresseeBean deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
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

    public void setRemindContent(String remindContent) {
        this.remindContent = remindContent;
    }
}
