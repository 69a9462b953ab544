package com.taldabex.community.business.baseinfo.login.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * Answer of the WeChat sign-in: the app's login (entity), present once the WeChat account is tied
 * to a phone, and the WeChat profile (wxUser) used to prefill the personal information.
 */
public class WeixinLoginBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private LoginBean entity;
    private WxUserEntity wxUser;

    public LoginBean getEntity() {
        return entity;
    }

    public void setEntity(LoginBean entity) {
        this.entity = entity;
    }

    public WxUserEntity getWxUser() {
        return wxUser;
    }

    public void setWxUser(WxUserEntity wxUser) {
        this.wxUser = wxUser;
    }

    public static class WxUserEntity extends BaseBean {
        private static final long serialVersionUID = 1L;
        private String nickname;
        private String headimgurl;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }
    }
}
