/*
 * Plain web page with no JavaScript bridge set up, opened with "title" and "url" intent extras.
 * getData shows the title, allows mixed content on API 21 and above, and loads the URL.
 * setListener installs a WebChromeClient that replaces the title with each page's non-empty title.
 * Back steps through web history and reveals the close button, finishing the activity once there
 * is no history left.
 */
package com.taldabex.community.global.business.webview.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;

import java.util.ArrayList;

public class WebNoJSBridgeActivity extends QDBaseActivity implements View.OnClickListener {

    private WebView webview;
    private LinearLayout rootBg;
    private TextView backBtn;
    private TextView closeBtn;
    private TextView titletxt;

    private String url;
    private String title;

    private ArrayList<String> titleArray;

    @Override
    protected void getData() {
        title = getIntent().getStringExtra(
                "title");
        // A missing "title" extra leaves the layout's default title until the page reports its
        // own.
        if (null != title) {
            titletxt.setText(title);
        }
        url = getIntent().getStringExtra("url");
        titleArray = new ArrayList<>();

        // API 21 (Lollipop) introduced the mixed-content setting. ALWAYS_ALLOW lets an https page
        // load http resources, which that level otherwise blocks by default.
        if (Build.VERSION.SDK_INT >= 21) {
            WebSettings webSettings = webview.getSettings();
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webview.loadUrl(url);
    }

    @Override
    protected void initView() {
        rootBg = (LinearLayout) findViewById(R.id.root_bg);
        backBtn = (TextView) findViewById(R.id.back_btn);
        closeBtn = (TextView) findViewById(R.id.close_btn);
        titletxt = (TextView) findViewById(R.id.titletxt);
        // The layout's BridgeWebView is kept as a plain WebView, and no bridge handlers are
        // registered here.
        webview = (BridgeWebView) findViewById(R.id.webview);
    }

    @Override
    public void onBackPressed() {

        // Going back reveals the close button, so the user can leave without stepping through
        // every page.
        if (webview.canGoBack()) {
            if (closeBtn.getVisibility() == View.GONE)
                closeBtn.setVisibility(View.VISIBLE);
            webview.goBack();
            if (this.titleArray.size() > 1) {
                this.titleArray.remove(this.titleArray.size() - 1);
                this.titletxt.setText(this.titleArray.get(this.titleArray
                        .size() - 1));
            }
        } else
            finish();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.close_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.web_view);
        mContext = this;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        closeBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String t) {
                super.onReceivedTitle(view, t);
                // Empty titles are ignored so that the previous title stays visible.
                if (!TextUtils.isEmpty(t) && titletxt != null) {
                    titletxt.setText(t);
                }
            }
        });
    }
}
