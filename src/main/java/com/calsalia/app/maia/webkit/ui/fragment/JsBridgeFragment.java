package com.calsalia.app.maia.webkit.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.core.common.web.MyWebChromeClient;
import com.calsalia.app.maia.webkit.R;

/**
 * The web page of a bridge screen: loads the "url" of its arguments in the platform WebView, goes
 * back through the page history before it closes the screen, loads the url of a new intent, and
 * hands picked files back to the page.
 */
@Route(path = "/maia_jsbridge/page/jsbridgefragment")
public class JsBridgeFragment extends BaseFragment {
    public static final String KEY_URL = "url";

    private WebView mWebView;
    private MyWebChromeClient mChromeClient;

    @Override
    protected int getLayoutResId() {
        return R.layout.maia_webkit_layout_jsbridge_fragment;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        mWebView = view.findViewById(R.id.maia_webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mChromeClient = new MyWebChromeClient(mActivity, mWebView);
        mWebView.setWebChromeClient(mChromeClient);
        load(getArguments());
    }

    private void load(Bundle args) {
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
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (mActivity != null) {
            mActivity.finish();
        }
    }

    public void onNewIntent(Intent intent) {
        if (mWebView != null && intent != null) {
            load(intent.getExtras());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mChromeClient != null) {
            mChromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
