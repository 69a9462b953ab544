/*
 * Pairs a redeem code with its password text; both are plain strings, set and returned as given
 * with no masking or checks.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineRedeemCodeBean extends BaseBean {

    private String redeemCode;
    private String passWord;

    public String getRedeemCode() {
        return redeemCode;
    }

    public void setRedeemCode(String redeemCode) {
        this.redeemCode = redeemCode;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
