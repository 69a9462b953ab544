/*
 * Holds groupon pricing fields as public members with no accessors; amounts are Strings, and
 * grouponStatus is an int, so it reads 0 when unset.
 */
package com.taldabex.community.business.mine.home.bean;

import java.io.Serializable;

public class OrderGrouponInfoDto implements Serializable {
    private static final long serialVersionUID = -113862903410807190L;

    public String couponAmount;
    public String discount;
    public int grouponStatus;
    public String grouponStatusName;
    public String integralAmount;
    public String totalDiscount;
    public String totalRealpay;

}
