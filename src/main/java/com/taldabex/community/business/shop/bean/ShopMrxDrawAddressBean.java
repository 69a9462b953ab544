package com.taldabex.community.business.shop.bean;

import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 头排选址的时候
 */
public class ShopMrxDrawAddressBean extends BaseBean {

    /**
     * 是否有多个物业地址，0否，1是
     */
    public int isMoreProjectAddr;

    /**
     * 物业地址
     */
    public String propertyAddress;

    /**
     * 收货地址
     */
    public MineAddresseeBean deliveryAddress;

    /**
     * 默认收货类型：1自提，2配送
     */
    public int defaultDeliveryType;

    /**
     * 是否有收获地址 1是，0否
     */
    public int isHaveDeliveryAddress;

    /**
     * 地址类型: 0:有配送地址 1: 没有配送地址
     */
    public int addressType;
}
