/*
 * Holds a theme's id, name, description and image string with two requirement flags, each exposed
 * through a plain getter and setter.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A theme (a board of the neighbours' feed), and whether posting in it needs a sign-in or a\nbound house.
 */
public class NewSocialThemeInfoBean extends BaseBean {

    private String themeId;

    private String themeName;

    private String themeDesc;

    private String themeImage;

    /**
     * A primitive boolean, so it is false until set; a bean built without this value asks for no
     * sign-in.
     */
    private boolean needLogin;

    /**
     * Also false until set and independent of needLogin; nothing here stops it being true while
     * needLogin is false.
     */
    private boolean needBindHouse;

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getThemeDesc() {
        return themeDesc;
    }

    public void setThemeDesc(String themeDesc) {
        this.themeDesc = themeDesc;
    }

    public String getThemeImage() {
        return themeImage;
    }

    public void setThemeImage(String themeImage) {
        this.themeImage = themeImage;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public boolean isNeedBindHouse() {
        return needBindHouse;
    }

    public void setNeedBindHouse(boolean needBindHouse) {
        this.needBindHouse = needBindHouse;
    }
}
