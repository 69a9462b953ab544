/*
 * Opens a payment page in a WebView by posting the params extra to the url extra, then reports the
 * outcome to the caller through the activity result. Completion is detected in two ways. A started
 * page whose URL contains "PayOK" sets isPayOk, so a later back press returns RESULT_OK.
 * Navigation to a URL containing "qdingcmbpaysuccess" returns RESULT_OK and closes at once.
 * initView uses the WebView found in onQdCreated, so onQdCreated must run first.
 */
package com.taldabex.community.global.business.pay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;

/**
 * 招行支付
 *
 */
public class CMBWebActivity extends QDBaseTitleActivity {
    public static final String CMB_INTENT_URL = "url";
    public static final String CMB_INTENT_PARAM = "params";
    private WebView cmbWebView;
    private String cmbUrl;
    private String cmbParams;
    /**
     * Set once a started page URL contains "PayOK" and never cleared; it decides the result on
     * back press.
     */
    private boolean isPayOk;

    @Override
    protected int getQdContentView() {
        return R.layout.activity_cmb_web;
    }

    @Override
    protected void onQdCreated(Bundle bundle) {
        cmbWebView = (WebView) findViewById(R.id.cmb_webView);
        // The left button goes through onBackPressed, so it reports the same result as the system
        // back key.
        setLeftBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * 获取标题文字
     */
    @Override
    protected String getTitleText() {
        return "一网通";
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initView() {
        cmbUrl = getIntent().getStringExtra(CMB_INTENT_URL);
        cmbParams = getIntent().getStringExtra(CMB_INTENT_PARAM);

        // The params string becomes the POST body through String.getBytes, which uses the platform
        // default charset.
        cmbWebView.postUrl(cmbUrl, cmbParams.getBytes());
        cmbWebView.getSettings().setJavaScriptEnabled(true);

        cmbWebView.getSettings().setSaveFormData(false);
        cmbWebView.getSettings().setSavePassword(false);
        cmbWebView.getSettings().setSupportZoom(false);


        cmbWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (url.contains("PayOK")) {
                    isPayOk = true;
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL means the WebView never loads a page on its own.
                // The success URL ends the activity, and any other URL is loaded explicitly in the
                // same view.
                if (url.contains("qdingcmbpaysuccess")) {
                    CMBWebActivity.this.setResult(RESULT_OK);
                    CMBWebActivity.this.finish();
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (!isPayOk) {
            setResult(RESULT_CANCELED);
        }else {
            setResult(RESULT_OK);
        }
        finish();
    }

}
