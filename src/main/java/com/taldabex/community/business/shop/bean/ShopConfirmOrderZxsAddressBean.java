/*
 * Holds the delivery address chosen at order confirmation, either as a project address or as a
 * logistics addressee, together with an int type code and an address id. The two address beans are
 * set independently and neither setter clears the other, so both can be non-null at once. The type
 * field starts at 0, the value of ADDRESS_TYPE_PROJECT.
 */
package com.taldabex.community.business.shop.bean;

import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.business.mine.home.bean.MineProjectAddressBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 确认订单真选送地址
 */
public class ShopConfirmOrderZxsAddressBean extends BaseBean {

    public static final int ADDRESS_TYPE_PROJECT = 0;

    public static final int ADDRESS_TYPE_LOGISTICS = 1;

    private static final long serialVersionUID = 8049238820142369485L;

    /**
     * Retained only in source, so the annotation is absent from class files and has no effect at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AddressType {
    }

    /***配送地址***/
    private MineProjectAddressBean projectAddressBean;

    private MineAddresseeBean logisticsAddressBean;

    private int zxsAddressType = 0;

    private String zxsAddressId;

    public MineAddresseeBean getLogisticsAddressBean() {
        return logisticsAddressBean;
    }

    public MineProjectAddressBean getProjectAddressBean() {
        return projectAddressBean;
    }

    public String getZxsAddressId() {
        return zxsAddressId;
    }

    public int getZxsAddressType() {
        return zxsAddressType;
    }

    public void setLogisticsAddressBean(MineAddresseeBean logisticsAddressBean) {
        this.logisticsAddressBean = logisticsAddressBean;
    }

    public void setProjectAddressBean(MineProjectAddressBean projectAddressBean) {
        this.projectAddressBean = projectAddressBean;
    }

    public void setZxsAddressId(String zxsAddressId) {
        this.zxsAddressId = zxsAddressId;
    }

    /**
     * Accepts any int, because the AddressType annotation does not check values; the constants
     * above are 0 for project and 1 for logistics.
     */
    public void setZxsAddressType(@AddressType int zxsAddressType) {
        this.zxsAddressType = zxsAddressType;
    }
}
