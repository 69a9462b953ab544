/*
 * An Activity that opens the page from the "url" extra in a WebView with JavaScript enabled. It
 * keeps link navigation inside the WebView and covers it with a loading view until progress
 * reaches 100. onCreate must set the content view before setUpViews looks up the views. Both the
 * hardware back key and back(View) step back through the WebView history first, deferring to
 * BaseActivity only when no history is left. setTitle shows the "title" extra.
 */
package com.welvetec.xqx.sdk.common.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvetec.xqx.sdk.common.BaseActivity;
import com.welvetec.xqx.sdk.common.R;

public class WebActivity extends BaseActivity{

    private WebView webView;

    /**
     * Replaced in onCreate by the "url" extra before anything loads.
     */
    private String url = "http://www.baidu.com";

    private String title;

    private void setUpViews(){
        webView = (WebView)this.findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Loading the URL here and returning true keeps navigation in this WebView instead
                // of handing it to another app.
                webView.loadUrl(s);
                return true;
            }
        });
        webView.setWebChromeClient(new ProgressChromeClient() );
        webView.getSettings().setJavaScriptEnabled(true);
        findViewById(R.id.loading_page).setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    public void back(View v) {
        if(webView.canGoBack()){
            webView.goBack();
            return;
        }
        super.back(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_web);

        Intent intent = getIntent();
        url = intent.getExtras().getString("url");
        title = intent.getExtras().getString("title");
        setUpViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK
                && webView.canGoBack()){
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setTitle() {
        mTitleTv.setText(this.title);
    }

    private class ProgressChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView webView, int i) {
            // The loading view is hidden only at full progress, so it stays over partly loaded
            // pages.
            if(i == 100){
                WebActivity.this.findViewById(R.id.loading_page).setVisibility(View.GONE);
            }
            super.onProgressChanged(webView, i);
        }
    }
}
