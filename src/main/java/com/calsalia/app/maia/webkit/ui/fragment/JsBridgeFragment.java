/*
 * Sets up the platform WebView when the view is inflated: it turns on JavaScript and DOM storage,
 * appends the extra user agent, takes this page's JavaScript interfaces and handlers from
 * BundleHandlerContainer, and then loads the arguments' url. Every navigation goes through
 * dispatch. A url whose scheme names one of the taken handlers is swallowed and, if the current
 * page's host is allowed, passed to that handler. Any other url loads normally. Handlers that also
 * implement IPageBridgehandler receive the page's lifecycle, page start and finish, and activity
 * results. Bus events arrive only between onStart and onStop.
 */
package com.calsalia.app.maia.webkit.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calsalia.app.maia.base.entity.FunType;
import com.calsalia.app.maia.base.entity.IMaiaWebView;
import com.calsalia.app.maia.base.entity.JsCallbakNormalMessage;
import com.calsalia.app.maia.base.entity.JsCallbakStickyMessage;
import com.calsalia.app.maia.base.entity.JsMessage;
import com.calsalia.app.maia.base.entity.PageMessage;
import com.calsalia.app.maia.base.entity.ResultMessage;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.core.common.web.MyWebChromeClient;
import com.calsalia.app.maia.webkit.IBridgehandler;
import com.calsalia.app.maia.webkit.IPageBridgehandler;
import com.calsalia.app.maia.webkit.Message;
import com.calsalia.app.maia.webkit.R;
import com.calsalia.app.maia.webkit.common.BundleHandlerContainer;
import com.calsalia.app.maia.webkit.common.HostWhiteListProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The web page of a bridge screen: loads the "url" of its arguments in the platform WebView, goes
 * back through the page history before it closes the screen, loads the url of a new intent, and
 * hands picked files back to the page.
 * <p>
 * The bridge: the page calls a native handler by opening a url whose scheme is the handler's name
 * ("longzhu://pay/openCashier?callback=cb"); the handlers are those registered with the bridge
 * service when the page opened, called only from pages of allowed hosts. While the page shows,
 * it runs what the handlers post back through the bridge service (page function calls, scripts)
 * and closes on FunType.close.
 */
@Route(path = "/maia_jsbridge/page/jsbridgefragment")
public class JsBridgeFragment extends BaseFragment implements IMaiaWebView {
    public static final String KEY_URL = "url";

    /**
     * Set in onInflated and nulled in onDestroyView; runJs, onBackPressed and onNewIntent check
     * for null before use.
     */
    private WebView mWebView;
    private MyWebChromeClient mChromeClient;
    /**
     * This page's own copy, fixed when the view is inflated; registrations made later do not reach
     * it.
     */
    private Map<String, IBridgehandler> mHandlers;

    @Override
    protected int getLayoutResId() {
        return R.layout.maia_webkit_layout_jsbridge_fragment;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        mWebView = view.findViewById(R.id.maia_webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        String addUserAgent = BundleHandlerContainer.getInstance().getAddUserAgentString();
        if (!TextUtils.isEmpty(addUserAgent)) {
            // The extra string is appended to the WebView's default user agent after a single
            // space; an empty or null extra leaves the default unchanged.
            settings.setUserAgentString(settings.getUserAgentString() + " " + addUserAgent);
        }
        // takeJsInterfaces clears the one-shot layer, so interfaces added for this page reach no
        // later page; they are added before any load, so the first page sees them.
        for (Map.Entry<String, Object> e : BundleHandlerContainer.getInstance().takeJsInterfaces().entrySet()) {
            mWebView.addJavascriptInterface(e.getValue(), e.getKey());
        }
        mWebView.setWebViewClient(new BridgeWebViewClient());
        // Kept in a field so onActivityResult can forward results, such as picked files, to it.
        mChromeClient = new MyWebChromeClient(mActivity, mWebView);
        mWebView.setWebChromeClient(mChromeClient);
        // Taken before the load so dispatch already has the handlers at the first navigation; the
        // take also clears the one-shot handlers for later pages.
        mHandlers = BundleHandlerContainer.getInstance().takePageHandlers();
        // Page handlers get onRegister before the first url is loaded.
        for (IPageBridgehandler h : pageHandlers()) {
            h.onRegister(mActivity, this);
        }
        load(getArguments());
    }

    /** Hands a bridge url to the handler its scheme names; false when no handler has that name. */
    boolean dispatch(String url) {
        Message message = new Message(url);
        // No handler is looked up when the map is unset or the url has no scheme, as with a
        // relative url.
        IBridgehandler handler = mHandlers == null || message.getScheme() == null ? null : mHandlers.get(message.getScheme());
        if (handler == null) {
            // False lets the WebView load the url as an ordinary navigation.
            return false;
        }
        // The host check uses the url of the page currently shown, not the bridge url being
        // dispatched.
        String pageUrl = mWebView.getUrl();
        // With the check off, every host passes; a null page url gives a null host, which passes
        // only when the check is off.
        if (HostWhiteListProvider.getInstance().isAllowed(pageUrl == null ? null : Uri.parse(pageUrl).getHost())) {
            // The handler's return value is only logged.
            LogUtils.d("bridge|" + url + "|" + handler.handler(message));
        } else {
            LogUtils.e("bridge|host not allowed|" + pageUrl);
        }
        // True even when the host is refused, so a bridge url is never loaded as a page.
        return true;
    }

    /**
     * Rebuilt on each call from mHandlers in map order; it depends on onInflated having set
     * mHandlers.
     */
    private List<IPageBridgehandler> pageHandlers() {
        List<IPageBridgehandler> list = new ArrayList<>();
        for (IBridgehandler h : mHandlers.values()) {
            if (h instanceof IPageBridgehandler) {
                list.add((IPageBridgehandler) h);
            }
        }
        return list;
    }

    private PageMessage pageMessage(String url) {
        return new PageMessage(new PageMessage.PageInfo(url, 0), null);
    }

    private class BridgeWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return dispatch(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return dispatch(request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            for (IPageBridgehandler h : pageHandlers()) {
                h.onPageStarted(JsBridgeFragment.this, pageMessage(url));
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            for (IPageBridgehandler h : pageHandlers()) {
                h.onPageFinished(JsBridgeFragment.this, pageMessage(url));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here means sticky events posted while the page was stopped are delivered
        // when it starts again.
        EventBus.getDefault().register(this);
        for (IPageBridgehandler h : pageHandlers()) {
            h.onStart(mActivity, this);
        }
    }

    @Override
    public void onStop() {
        for (IPageBridgehandler h : pageHandlers()) {
            h.onStop(mActivity, this);
        }
        // Page handlers get onStop before the bus registration is dropped, mirroring the order in
        // onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** A page function called with JSON data: refer(json). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJsCallback(JsCallbakNormalMessage message) {
        // Example: refer "cb" and json {"code":"0"} run the script cb({"code":"0"}).
        runJs(message.refer + "(" + message.json + ")");
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onJsCallback(JsCallbakStickyMessage message) {
        // The sticky event is removed before it runs, so a later registration does not run the
        // same call again.
        EventBus.getDefault().removeStickyEvent(message);
        runJs(message.refer + "(" + message.json + ")");
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onJsMessage(JsMessage message) {
        // Removed for the same reason as the sticky callback above, so the script runs once.
        EventBus.getDefault().removeStickyEvent(message);
        runJs(message.script);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunType(FunType funType) {
        // Any other FunType value is ignored here.
        if (funType == FunType.close && mActivity != null) {
            mActivity.finish();
        }
    }

    private void runJs(String script) {
        // Nothing runs once the view is destroyed or when the script is empty.
        if (mWebView != null && !TextUtils.isEmpty(script)) {
            mWebView.evaluateJavascript(script, null);
        }
    }

    private void load(Bundle args) {
        // Null arguments or a missing "url" only log; nothing is loaded.
        String url = args == null ? null : args.getString(KEY_URL);
        LogUtils.i("load|" + url);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void onBackPressed() {
        // Walks back through the WebView's history first; the screen closes only when there is no
        // earlier page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (mActivity != null) {
            mActivity.finish();
        }
    }

    public void onNewIntent(Intent intent) {
        if (mWebView != null && intent != null) {
            // The new intent's extras go through the same load path; without a url, the current
            // page stays as it is.
            load(intent.getExtras());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chrome client gets the result first, then each page handler gets it wrapped in a
        // ResultMessage.
        if (mChromeClient != null) {
            mChromeClient.onActivityResult(requestCode, resultCode, data);
        }
        for (IPageBridgehandler h : pageHandlers()) {
            h.onResult(new ResultMessage(requestCode, resultCode, data));
        }
    }

    @Override
    public void onDestroyView() {
        // Handlers are unregistered while the WebView still exists; it is destroyed and nulled
        // afterwards so later calls skip it.
        for (IPageBridgehandler h : pageHandlers()) {
            h.onUnRegister(mActivity, this);
        }
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
