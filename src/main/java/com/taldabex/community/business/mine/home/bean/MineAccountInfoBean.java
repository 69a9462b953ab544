/*
 * Carries a member account's id and nickname as two text properties with plain getters and
 * setters; neither value is checked, so either may be null.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineAccountInfoBean extends BaseBean {

    private String accountId;
    private String accountNickName;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountNickName() {
        return accountNickName;
    }

    public void setAccountNickName(String accountNickName) {
        this.accountNickName = accountNickName;
    }
}
