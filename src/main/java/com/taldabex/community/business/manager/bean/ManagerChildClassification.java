package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A repair sub-type: its name and icon, whether it shows the insurance tag (non-zero yes),\nwhether it is ordered as a product (isSku, 0 no) and the page that orders it; checked while\nthe user has it chosen.
 */
public class ManagerChildClassification extends BaseBean {

    private String subName;
    private String imgUrl;
    private int isShowInsurance;
    private int isSku;
    private String orderUrl;
    private boolean checked;

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsShowInsurance() {
        return isShowInsurance;
    }

    public void setIsShowInsurance(int isShowInsurance) {
        this.isShowInsurance = isShowInsurance;
    }

    public int getIsSku() {
        return isSku;
    }

    public void setIsSku(int isSku) {
        this.isSku = isSku;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
