/*
 * Holds a delivery addressee, a list of provider entries and a boxed delivery type, each read and
 * written directly through its accessors.
 */
package com.taldabex.community.business.shop.bean;

import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 信馆专用的bean
 */
public class ShopPreOrderGoodsInfoBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private MineAddresseeBean deliveryAddress;//物业收获地址 信选送
    private List<ShopPreOrderProviderBean> list;
    /**
     * A boxed Integer, so an unset value stays null and unboxing it into an int would throw; the
     * group beans keep deliveryType as a String instead.
     */
    private Integer deliveryType;

    public MineAddresseeBean getDeliveryAddress() {
        return deliveryAddress;
    }

    public Integer getDeliveryType() {
        return deliveryType;
    }

    public List<ShopPreOrderProviderBean> getList() {
        return list;
    }

    public void setDeliveryAddress(MineAddresseeBean deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setList(List<ShopPreOrderProviderBean> list) {
        this.list = list;
    }
}
