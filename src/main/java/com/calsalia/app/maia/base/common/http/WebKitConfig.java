package com.calsalia.app.maia.base.common.http;

import com.calsalia.app.maia.base.common.RootFileType;

import java.util.List;

/**
 * How Maia's web pages behave, as the app sets it at start.
 */
public class WebKitConfig {
    public RootFileType rootFileType = RootFileType.SANDBOX;
    /** Url schemes, besides http(s), that pages may open. */
    public List<String> protocols;
    public int statusBarColor;
    public boolean statusBarLightMode;
    public boolean isLongClickSavePicture;
    public boolean isLongClickCopy;
    public boolean enableX5;
    public String downPath;
    /** Where offline packages and mini apps are fetched from. */
    public String fastAppEnv;
    public String miniAppEnv;
    /** How many bridge pages may stay open as float windows. */
    public int floatWindowCount;
    /** Set when the app registers an UnAuthListener: pages hand lost logins to it. */
    public boolean interceptUnauth;
    public boolean enableX5Success;
    private com.calsalia.app.maia.webkit.ILoginInfo loginInfo;

    public void setLoginInfo(com.calsalia.app.maia.webkit.ILoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public static WebKitConfig create() {
        return new WebKitConfig();
    }
}
