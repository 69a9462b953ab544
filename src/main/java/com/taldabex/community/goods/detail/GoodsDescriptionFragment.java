/*
 * Shows a goods item's HTML description in a pull-to-refresh web view whose refresh gesture is
 * switched off. getData reads the detail bean from the arguments and calls updateView, which sets
 * up the inner WebView and loads the description wrapped in a full HTML page. setGoodsDetail
 * reloads the page later with a new bean, and it needs initView to have found the view first.
 * Links tapped inside the page go to the app's page navigator and do not load in place.
 */
package com.taldabex.community.goods.detail;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableWebView;

public class GoodsDescriptionFragment extends QDBaseFragment {
    private ShopGoodsDetailBean goodsDetail;
    private RefreshableWebView webView;


    /**
     * Wraps the description in a full HTML page. The page sets a utf-8 charset, turns off
     * phone-number detection, fixes the viewport to device width at scale 1.0 with user zoom off,
     * and links the shared mobile stylesheet under AppConfig.baseStyleUrl. The content goes into
     * the body as-is, so it must already be HTML markup.
     */
    private String wrapHtml(String content) {
        String htmlLayout = "<!DOCTYPE html><html lang=\"zh-cn\"><head><meta charset=\"utf-8\" />"
                + "<meta name=\"format-detection\" content=\"telephone=no\" />"
                + "<meta name=\"viewport\" content=\"width=device-width,height=device-height,initial-scale=1.0,maximum-scale=1.0,minimum-scale=1.0,user-scalable=0\" />"
                + "<link rel=\"stylesheet\" href=\"" + AppConfig.baseStyleUrl+"" + "/public/mobile/style.css\" /></head>"

                + "<body>" + content + "</body></html>";
        return htmlLayout;
    }

    /**
     * Used for later updates once the view exists. It swaps the bean and reloads the wrapped
     * description straight away, without repeating the settings work in updateView.
     */
    public void setGoodsDetail(ShopGoodsDetailBean detail) {
        this.goodsDetail = detail;
        webView.getRefreshableView().loadDataWithBaseURL(null, wrapHtml(detail.getDesc()), "text/html", "utf-8", null);

    }

    @Override
    protected void getData() {
        // The creator must put the bean in the arguments under "goodsDetail". Both hosting
        // fragments in this package do this.
        this.goodsDetail = (ShopGoodsDetailBean) getArguments().getSerializable("goodsDetail");
        updateView();
    }

    @Override
    protected void initView() {
        webView = (RefreshableWebView) findViewById(R.id.webview);
    }

    @Override
    protected void updateView() {
        // Pull-to-refresh is disabled, so the wrapper only serves as a container for its inner
        // WebView.
        webView.setMode(PullToRefreshBase.Mode.DISABLED);
        WebView webView_content = webView.getRefreshableView();
        WebSettings settings = webView_content.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // A null base URL suits this page because its only external resource, the stylesheet, is
        // given as an absolute URL.
        webView_content.loadDataWithBaseURL(null, wrapHtml(goodsDetail.getDesc()), "text/html", "utf-8", null);
        webView_content.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels that load instead of letting it go on.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation from the page opens through PageNavigator.openWeb. Returning
                // true stops the WebView from loading the URL itself.
                PageNavigator.openWeb(mContext, url);
                return true;
            }
        });
    }

    @Override
    protected int getQdContentView() {
        return R.layout.shop_fragment_goods_detail_webview;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }
}
