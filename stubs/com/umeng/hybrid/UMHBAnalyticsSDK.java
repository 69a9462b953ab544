// Stand-in for Umeng's hybrid analytics (analytics is not rebuilt): a web page's
// "umanalytics:" event is taken and dropped.
package com.umeng.hybrid;

import android.content.Context;
import android.webkit.WebView;

public class UMHBAnalyticsSDK {

    private static UMHBAnalyticsSDK instance;

    public static synchronized UMHBAnalyticsSDK getInstance(Context context) {
        if (instance == null) {
            instance = new UMHBAnalyticsSDK();
        }
        return instance;
    }

    public void execute(String message, WebView webView) {
    }
}
