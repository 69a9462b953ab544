/*
 * Shows the page named by the "ROBOT_URL" intent extra in a WebView with JavaScript and zoom
 * enabled. Links tapped inside the page load in the same WebView instead of leaving the app, and
 * the close image finishes the screen.
 */
package com.taldabex.community.business.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;

public class ManagerRobotWebViewActivity extends QDBaseActivity{
    private String url;
    private WebView webView;
    private ImageView closeImage;

    @Override
    protected void getData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.manager_robot_webview_activity);
        Intent intent = getIntent();
        // Read before initWebviewSetting, which loads this value once the client is set.
        url = intent.getStringExtra("ROBOT_URL");
        closeImage = (ImageView) findViewById(R.id.check_all_close_iv);
        webView = (WebView) findViewById(R.id.check_all_webview);
        initWebviewSetting(webView);
    }

    @Override
    protected void setListener() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initWebviewSetting(WebView wv){
        WebSettings webSettings = wv.getSettings();
        //设置是否允许执行JavaScript脚本。默认情况下不执行JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        //取得对焦
        wv.requestFocusFromTouch();
        wv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps every navigation inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }

        });
        // Loaded last so the WebViewClient above already handles the first page's redirects.
        wv.loadUrl(url);
    }
}
