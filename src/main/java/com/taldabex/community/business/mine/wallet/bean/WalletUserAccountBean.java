/*
 * Holds the wallet cash account's available amount as the string the server sends, not as a
 * number.
 */
package com.taldabex.community.business.mine.wallet.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * The wallet's cash account.
 */
public class WalletUserAccountBean extends BaseBean {

    private String availableAmount;

    public String getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }
}
