/*
 * Shows an HTML fragment in an embedded WebView inside a fixed page head and tail, and can clip it
 * to a collapsed height with a "more/less" toggle underneath. init inflates the layout, binds the
 * child views, configures the WebView and sets the toggle's visibility, in that order. When
 * showAll is false and expanded is false, onMeasure and onLayout use the shared expanded/showAll
 * flags to cut the WebView down to collapsedHeightPx. Every link tap is intercepted: a URL with a
 * "skip" query value goes to SkipDispatcher, and any other URL goes to PageNavigator.openWeb.
 */
package com.taldabex.community.business.community.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import com.taldabex.community.R;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.global.business.webview.activity.WebUtils;
import com.selvevio.sdk.utils.DensityUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class CommunityWebView extends RelativeLayout {

    /**
     * Static and not final. init converts it to pixels once per instance, so a later change does
     * not affect views that already exist.
     */
    private static int collapsedHeightDp = 215;
    private static class QueryParam {

        public QueryParam(String name, String value) {
            this.name = name;
            this.value = value;
        }

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    private WebView webView;
    private RelativeLayout showMoreLayout;
    private CheckedTextView showMoreText;
    private boolean expanded;
    private boolean showAll;
    private int collapsedHeightPx;

    /**
     * Built once per instance from AppConfig.baseStyleUrl. The body's white-space:pre-line keeps
     * the line breaks in the fragment visible.
     */
    private String htmlHead = "<!DOCTYPE html><html lang=\"zh-cn\"><head><meta charset=\"utf-8\" /><meta name=\"format-detection\" content=\"telephone=no\" /><meta name=\"viewport\" content=\"width=device-width,height=device-height,initial-scale=1.0,maximum-scale=1.0,minimum-scale=1.0,user-scalable=0\" /><link rel=\"stylesheet\" href=\"" + AppConfig.baseStyleUrl +"/public/mobile/topic.css\" /></head><body style=\"white-space:pre-line\">";
    private String htmlTail = "</body></html>";

    public CommunityWebView(Context context) {
        super(context);
        init();
    }

    private void bindViews() {
        webView = (WebView) findViewById(R.id.web_view);
        showMoreLayout = (RelativeLayout) findViewById(R.id.show_more_layout);
        showMoreText = (CheckedTextView) findViewById(R.id.show_more_tv);
    }

    /**
     * Places the fragment between head and tail exactly as given.
     */
    private String wrapHtml(String html) {
        return htmlHead + html + htmlTail;
    }

    /**
     * Returns null unless the URL splits on '?' into exactly two parts. Each '&' piece without an
     * '=' is skipped, and the limit of 2 keeps further '=' signs in the value. Example:
     * "a?skip=x%2Fy&b&k=1=2" gives [skip="x%2Fy", k="1=2"]. "a?" also gives null, because split
     * drops the trailing empty part.
     */
    private static List<QueryParam> parseQuery(String url) {
        String[] parts;
        parts = url.split("\\?");
        if (parts == null ||parts.length != 2) {
            return null;
        }
        List<QueryParam> ret = new ArrayList<QueryParam>();
        parts = parts[1].split("&");
        if (parts == null) {
            return ret;
        }
        for (int i = 0; i < parts.length; ++i) {
            String[] one = parts[i].split("=", 2);
            if (one == null ||one.length != 2) {
                continue;
            }
            ret.add(new QueryParam(one[0],one[1]));
        }
        return ret;
    }

    /**
     * Returns the first "skip" value, URL-decoded as UTF-8 (so "x%2Fy" becomes "x/y" and '+'
     * becomes a space). It returns null when there is no query or no "skip" name. The catch branch
     * retries with the platform default charset.
     */
    private String extractSkipUrl(String url) {
        List<QueryParam> params = parseQuery(url);

        if (params != null) {
            for (QueryParam param : params) {
                if (param.getName().equals("skip")) {
                    try {
                        return URLDecoder.decode(param.getValue(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        return URLDecoder.decode(param.getValue());
                    }
                }
            }
        }
        return null;
    }

    /**
     * The order matters. Inflating must come before bindViews so findViewById finds the children,
     * and setupWebView and updateShowMoreVisibility need those bound views. showAll starts true,
     * so no clipping or toggle appears until setDefaultShowAll(false).
     */
    private void init() {
        collapsedHeightPx = DensityUtils.dip2px(getContext(), collapsedHeightDp);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.common_web_view, this);
        expanded = false;
        showAll = true;
        bindViews();
        setupWebView();
        updateShowMoreVisibility();
    }

    class CommunityWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * Always returns true, so the WebView never navigates itself. Each tapped link is handed
         * to the dispatcher or opened as a separate web page.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String skipUrl = extractSkipUrl(url);
            if (!TextUtils.isEmpty(skipUrl)) {
                SkipDispatcher.getInstance().handleQrCode(getContext(), skipUrl);
            } else {
                PageNavigator.openWeb(getContext(), url);
            }
            return true;
        }
    }

    class CommunityChromeClient extends WebChromeClient {

    }

    private void setupWebView() {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setUserAgentString(WebUtils.getCommonUserAgent(webSetting));
        webView.setWebViewClient(new CommunityWebViewClient());
        // Waits until the WebView has a nonzero measured height. If clipping is on, it then
        // requests a layout so onMeasure can apply the collapsed height. It removes itself after
        // that first real pass and returns false to skip that one frame.
        webView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (webView.getMeasuredHeight() == 0) {
                    return true;
                }
                if (!showAll){
                    requestLayout();
                }
                webView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    /**
     * True only when clipping is enabled, the view is collapsed and the content is at least
     * collapsedHeightPx tall. Example: 215dp at density 2 is 430px, so a 600px WebView is cut to
     * 430.
     */
    private boolean exceedsCollapsedHeight() {
        return !showAll && !expanded && webView.getMeasuredHeight() >= collapsedHeightPx;
    }

    /**
     * Puts the WebView at the top with its possibly clipped height and the toggle bar directly
     * beneath it. While the WebView has no height yet, it leaves the layout that super produced.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = webView.getMeasuredWidth();
        int height = webView.getMeasuredHeight();
        if (height == 0) {
            return;
        }
        if (exceedsCollapsedHeight()) {
            height = collapsedHeightPx;
        }
        webView.layout(0, 0, width, height);
        if (showMoreLayout.getVisibility() != View.GONE) {
            showMoreLayout.layout(0, height, width, height + showMoreLayout.getMeasuredHeight());
        }
    }

    /**
     * Example: WebView 600px, collapsed 430px, visible toggle 40px, so the measured height is 470.
     * A zero WebView height keeps super's measurement unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = webView.getMeasuredWidth();
        int height = webView.getMeasuredHeight();
        if (height == 0) {
            return;
        }
        if (exceedsCollapsedHeight()) {
            height = collapsedHeightPx;
        }
        if (showMoreLayout.getVisibility() != View.GONE) {
            height += showMoreLayout.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    /**
     * The checked state mirrors expanded. requestLayout is needed so onMeasure and onLayout
     * recompute the clip after the toggle.
     */
    private void updateShowMoreText(){
        showMoreText.setChecked(expanded);
        if (!expanded) {
            showMoreText.setText("更多");
        } else {
            showMoreText.setText("收起");
        }
        requestLayout();
    }

    /**
     * Each call with showAll false attaches a fresh click listener, which replaces the previous
     * one. Each click flips expanded.
     */
    private void updateShowMoreVisibility() {
        if (showAll) {
            showMoreLayout.setVisibility(GONE);
        } else {
            showMoreLayout.setVisibility(VISIBLE);
            showMoreText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    expanded = !expanded;
                    updateShowMoreText();
                }
            });
        }
    }

    /**
     * Uses a null base URL and declares the content as UTF-8 HTML.
     */
    public void loadHtml(String html) {
        webView.loadDataWithBaseURL(null, wrapHtml(html), "text/html", "utf-8", null);
    }

    /**
     * Leaves expanded as it was, so a view that was expanded earlier stays expanded after clipping
     * is turned back on.
     */
    public void setDefaultShowAll(boolean newShowAll) {
        showAll = newShowAll;
        updateShowMoreVisibility();
    }

    public CommunityWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommunityWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
