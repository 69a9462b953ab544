/*
 * Describes one button: its display name, a numeric type code and an in-app jump target string,
 * with no behaviour beyond plain accessors.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 描述: 按钮跳转信息
 */
public class NewSocialBtnSkipBean extends BaseBean {
    private static final long serialVersionUID = 3645247151148217212L;
    private String btnName;//按钮名称
    /**
     * Any other int can be stored; nothing here checks the value against the two listed types.
     */
    private int btnType;//1001-红包，1002-打赏
    private String skipModel;//跳转端内url

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public int getBtnType() {
        return btnType;
    }

    public void setBtnType(int btnType) {
        this.btnType = btnType;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
}
