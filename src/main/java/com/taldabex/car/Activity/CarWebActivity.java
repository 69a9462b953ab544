/*
 * Shows a web page in a WebView, with the address and title taken from the launching intent's
 * extras "url" and "car_title". JavaScript is on and followed links stay inside the view, and the
 * back key steps back through the page history before it leaves the screen.
 */
package com.taldabex.car.Activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taldabex.car.R;
import com.taldabex.car.common.BaseActivity;

/**
 * Shows a page of the parking server (help, fee rules): extras "url" and "car_title".
 */
public class CarWebActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_activity_web);
        mWebView = getView(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links loading in this WebView instead of handing
        // them to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void setTitle() {
        mTitleTv.setText(getIntent().getStringExtra("car_title"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while there is one. Only on the first page does the key
        // reach the activity's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
