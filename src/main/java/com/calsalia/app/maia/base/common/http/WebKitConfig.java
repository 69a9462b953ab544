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

    public static WebKitConfig create() {
        return new WebKitConfig();
    }
}
