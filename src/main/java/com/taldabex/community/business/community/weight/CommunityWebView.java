/*
 * A RelativeLayout that wraps a WebView and a "show more" bar and can clip a post body to a fixed
 * collapsed height. loadContent wraps an HTML fragment in a fixed head, which links a stylesheet
 * under H5_BASE_URL, and a tail before loading it. SkipUrlClient intercepts link clicks, pulls out
 * a "skip" query parameter and hands it to SkipModelManager instead of letting the WebView
 * navigate. onMeasure and onLayout replace the default sizing with the WebView's measured height,
 * or collapsedPx while collapsed, and stack the bar beneath it. showAll starts true, which hides
 * the bar and disables collapsing; setDefaultShowAll(false) shows the bar, and its click toggles
 * expanded and requests a new layout.
 */
package com.taldabex.community.business.community.weight;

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
import com.taldabex.community.global.constant.AppConstants;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;
import com.selvevio.sdk.utils.DensityUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：帖子详情页用到的WebView
 */
public class CommunityWebView extends RelativeLayout {

    /**
     * The viewport fixes the scale at 1.0 with zoom off, and telephone detection is disabled so
     * digits in posts are not turned into phone links.
     */
    private String htmlHead = "<!DOCTYPE html>" +
            "<html lang=\"zh-cn\">" +
            "<head>" +
            "<meta charset=\"utf-8\" />" +
            "<meta name=\"format-detection\" content=\"telephone=no\" />" +
            "<meta name=\"viewport\" content=\"width=device-width,height=device-height,initial-scale=1.0,maximum-scale=1.0,minimum-scale=1.0,user-scalable=0\" />" +
            "<link rel=\"stylesheet\" href=\"" + AppConstants.H5_BASE_URL + "/public/mobile/topic.css\" />" +
            "</head>" +
            "<body>";
    private String htmlTail = "</body></html>";
    //折叠高度，单位为dp
    private static int collapsedHeight = 215;
    private int collapsedPx;
    //是否已展开
    private boolean expanded;
    private boolean showAll;

    private WebView webView;
    private RelativeLayout showMoreLayout;
    private CheckedTextView showMoreView;

    public CommunityWebView(Context context) {
        super(context);
        init();
    }

    public CommunityWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommunityWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation must come before findViews, and findViews before setupWebView and updateShowMore,
     * because both of those use the found views.
     */
    private void init() {
        collapsedPx = DensityUtils.dip2px(getContext(), collapsedHeight);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.common_web_view, this);
        expanded = false;
        showAll = true;

        findViews();
        setupWebView();
        updateShowMore();
    }

    public void setDefaultShowAll(boolean showAll) {
        this.showAll = showAll;
        updateShowMore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first, which gives webView its measured height; while that
        // height is 0, super's result is kept. For example, with a 800 px body, a 430 px
        // collapsedPx and a 40 px bar, the view measures 470 collapsed and 840 expanded, and the
        // width is always the WebView's own.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //WebView测量宽高
        int webWidth = webView.getMeasuredWidth();
        int webHeight = webView.getMeasuredHeight();
        //根据折叠状态测量宽高
        if (webHeight == 0) {     //WebView还在测量高度，不处理
            return;
        } else if (isCollapsed()) {
            webHeight = collapsedPx;
        }
        int width = webWidth;
        int height = showMoreLayout.getVisibility() == GONE ?
                webHeight : webHeight + showMoreLayout.getMeasuredHeight();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // After the default layout, the WebView is laid out again at the possibly clipped height
        // and the bar is placed directly below it, matching the height worked out in onMeasure.
        super.onLayout(changed, l, t, r, b);
        //WebView测量宽高
        int webWidth = webView.getMeasuredWidth();
        int webHeight = webView.getMeasuredHeight();
        //根据折叠状态测量宽高
        if (webHeight == 0) {     //WebView还在测量高度，不处理
            return;
        } else if (isCollapsed()) {
            webHeight = collapsedPx;
        }
        //布局WebView
        webView.layout(0, 0, webWidth, webHeight);
        //布局“点击查看全部”
        if (showMoreLayout.getVisibility() != GONE) {
            showMoreLayout.layout(0, webHeight,
                    webWidth, webHeight + showMoreLayout.getMeasuredHeight());
        }
    }

    /**
     * 查找view
     */
    private void findViews() {
        webView = (WebView) findViewById(R.id.web_view);
        showMoreLayout = (RelativeLayout) findViewById(R.id.show_more_layout);
        showMoreView = (CheckedTextView) findViewById(R.id.show_more_tv);
    }

    /**
     * 配置WebView
     */
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        //内容按手机宽高尺寸显示
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new SkipUrlClient());
        ViewTreeObserver vto = webView.getViewTreeObserver();
        // The first time the WebView has a real height, a collapsible view requests layout so the
        // clip takes effect. The listener then removes itself and returns false to skip that draw;
        // until then it returns true and drawing goes ahead.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                 if (webView.getMeasuredHeight() != 0) {
                     if(!showAll){
                         requestLayout();
                     }
                     webView.getViewTreeObserver().removeOnPreDrawListener(this);
                     return false;
                 }
                 return true;
            }
        });
    }

    /**
     * 是否折叠
     */
    private boolean isCollapsed() {
        // A body shorter than collapsedPx is never clipped, so a 300 px body shows in full against
        // a 430 px limit even when collapsing is on.
        return !showAll && !expanded && webView.getMeasuredHeight() >= collapsedPx;
    }

    /**
     * 配置“点击查看全部”按钮
     */
    private void updateShowMore() {
        if (showAll) {
            showMoreLayout.setVisibility(GONE);
        } else {
            showMoreLayout.setVisibility(VISIBLE);
            showMoreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    updateExpandState();
                }
            });
        }
    }

    /**
     * 配置是否折叠，在expand发生改变时调用
     */
    private void updateExpandState() {
        // The checked state mirrors expanded, and requestLayout re-runs onMeasure and onLayout
        // with the new isCollapsed result.
        showMoreView.setChecked(expanded);
        if (!expanded) {
            showMoreView.setText("");
        } else {
            showMoreView.setText("");
        }
        requestLayout();
    }

    /**
     * 加载html动态内容
     */
    public void loadContent(String html) {
        // The wrapped document is loaded as UTF-8 text/html with no base URL.
        webView.loadDataWithBaseURL(null, wrapHtml(html), "text/html", "utf-8", null);
    }

    /**
     * 抽取跳转url
     */
    private String extractSkipUrl(String url) {
        // Returns the URL-decoded value of the first parameter named exactly "skip", so
        // "…?id=1&skip=a%2Fb" gives "a/b". It returns null when the parameter is absent or when
        // parseParams finds no usable query, and the catch falls back to the one-argument decode.
        List<UrlParam> params = parseParams(url);
        if (params != null) {
            for (UrlParam param : params) {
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
     * 解析url参数列表
     */
    private static List<UrlParam> parseParams(String url) {
        // Yields null unless splitting on '?' gives exactly two parts, so a URL with no '?', with
        // two '?', or ending in '?' has no parameters. Pieces without '=' are skipped, and the
        // limit of 2 keeps later '=' inside the value, so "a=1&b&c=x=y" gives (a,1) and (c,x=y),
        // both left undecoded.
        List<UrlParam> params = null;
        String[] split = url.split("\\?");
        if (split != null && split.length == 2) {
            params = new ArrayList<UrlParam>();
            String[] paramArray = split[1].split("&");
            if (paramArray != null) {
                for (int i = 0; i < paramArray.length; i++) {
                    split = paramArray[i].split("=", 2);
                    if (split == null || split.length != 2) {
                        continue;
                    }
                    params.add(new UrlParam(split[0], split[1]));
                }
            }
        }
        return params;
    }

    /**
     * html标签包装
     */
    private String wrapHtml(String inner) {
        return htmlHead + inner + htmlTail;
    }

    class DefaultChromeClient extends WebChromeClient {
    }

    class SkipUrlClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //拦截url跳转
            String skipUrl = extractSkipUrl(url);
            if (!TextUtils.isEmpty(skipUrl)) {
                SkipModelManager.getInstance().toSkipPage(getContext(), skipUrl);
            }
            // Returning true for every URL means the WebView never navigates by itself; a link
            // without a skip parameter simply does nothing.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Holds one raw name and value pair exactly as it was split from the query string, before any
     * decoding.
     */
    private static class UrlParam {
        public UrlParam(String name, String value) {
            this.name = name;
            this.value = value;
        }

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
