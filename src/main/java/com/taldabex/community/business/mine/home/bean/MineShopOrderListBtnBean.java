/*
 * Describes one order list button: its type code, background color, label text and skip model
 * string, with int constants naming the type codes.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineShopOrderListBtnBean extends BaseBean {

    public static final int TypeOther = 0;//跳到详情。
    public static final int TypePay = 1;//去支付
    public static final int TypeSign = 2;//确定签收
    public static final int TypeService = 3;//申请售后，或者售后详情。

    /**
     * An Integer, so it may be null; unboxing it to compare with the int constants throws
     * NullPointerException when it is null.
     */
    private Integer btnType;//按钮功能,1去支付 2确定收货,3售后，其他：跳到订单详情。
    private String btnColor;//按钮背景色
    private String btnName;//按钮显示文字
    private String skipModel;

    public String getBtnColor() {
        return btnColor;
    }

    public String getBtnName() {
        return btnName;
    }

    public Integer getBtnType() {
        return btnType;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setBtnColor(String btnColor) {
        this.btnColor = btnColor;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public void setBtnType(Integer btnType) {
        this.btnType = btnType;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
}
