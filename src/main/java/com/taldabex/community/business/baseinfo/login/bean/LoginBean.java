/*
 * Holds a sign-in result: a MineMemberInfoBean, a MineAccountInfoBean and a token string, each
 * null until set. WeixinLoginBean carries one of these as its entity.
 */
package com.taldabex.community.business.baseinfo.login.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.business.mine.home.bean.MineAccountInfoBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;

public class LoginBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private MineMemberInfoBean member;
    private MineAccountInfoBean user;
    /**
     * A plain string that is stored and returned as is; nothing here checks its format.
     */
    private String userToken;

    public MineMemberInfoBean getMember() {
        return member;
    }

    public void setMember(MineMemberInfoBean member) {
        this.member = member;
    }

    public MineAccountInfoBean getUser() {
        return user;
    }

    public void setUser(MineAccountInfoBean user) {
        this.user = user;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
