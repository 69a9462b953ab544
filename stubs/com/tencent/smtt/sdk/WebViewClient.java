/*
 * Stand-in for the X5 web engine's page client (Tencent TBS, not served by any registry); pages use the
 * platform WebView, so the app's X5 client is only kept.
 */
package com.tencent.smtt.sdk;

public class WebViewClient {
}
