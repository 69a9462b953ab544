/*
 * Group-buy info attached to a pre-order: a continue-ordering status, its tip text and a skipModel
 * string, all held in public fields with no accessors.
 */
package com.taldabex.community.business.shop.bean;

import java.io.Serializable;

public class SkuGrouponInfo implements Serializable {

    private static final long serialVersionUID = -2443969906721529535L;

    /**
     * 是否继续下单，0.不继续，1.继续下单
     */
    public int status;
    /**
     * 是否继续下单提示文案
     */
    public String tipInfo;

    public String skipModel;

}
