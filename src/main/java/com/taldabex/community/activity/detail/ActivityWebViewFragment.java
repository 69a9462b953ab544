/*
 * Renders a topic's text inside a WebView and takes over every link the page opens.
 * showTopicContent picks the body: content from member type "4" goes in as raw HTML, and any other
 * content is HTML-escaped and its URLs are wrapped in anchors. The body is then placed between a
 * fixed head and footer and loaded. LinkWebViewClient sends each navigation to SkipDispatcher when
 * the URL's query holds a "skip" parameter, and to the in-app web page otherwise. webView is only
 * bound in initView, so showTopicContent must be called after it.
 */
package com.taldabex.community.activity.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.widget.NestedScrollView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.business.community.bean.postsdetail.TopicCommonDetailBean;
import com.taldabex.community.business.community.widget.CommunityWebView;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.business.webview.activity.WebUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 活动详情 - webview
 */
public class ActivityWebViewFragment extends QDBaseFragment {
    /**
     * The fixed head disables zoom and telephone-number detection and links the topic stylesheet
     * under AppConfig.baseStyleUrl. body white-space:pre-line keeps line breaks from plain text
     * visible.
     */
    private String htmlHead = "<!DOCTYPE html><html lang=\"zh-cn\"><head><meta charset=\"utf-8\" /><meta name=\"format-detection\" content=\"telephone=no\" " +
            "/><meta name=\"viewport\" content=\"width=device-width,height=device-height,initial-scale=1.0," +
            "maximum-scale=1.0,"+
            "minimum-scale=1.0,user-scalable=0\" /><link rel=\"stylesheet\" href=\"" + AppConfig.baseStyleUrl + "/public/mobile/topic.css\" /></head><body style=\"white-space:pre-line\">";
    private String htmlFooter = "</body></html>";

    private WebView webView;
    private CommunityWebView communityWebView;
    private NestedScrollView scrollView;

    private String wrapHtml(String content) {
        return htmlHead + content + htmlFooter;
    }
    /***
     * 将网址转换成富文本
     * @param content 文本内容
     * @return 带链接的富文本
     */
    private String linkifyUrls(String content) {
        // Each Patterns.WEB_URL match is replaced by an anchor, so "see a.com ok" becomes "see <a
        // target='_blank' href='a.com'>a.com</a> ok". quoteReplacement stops '$' or '\' inside a
        // URL from being read as group references by appendReplacement.
        Matcher matcher = Patterns.WEB_URL.matcher(content);
        StringBuffer result = new StringBuffer();
        while (matcher.find()){
            String url = matcher.group();
            matcher.appendReplacement(result, Matcher.quoteReplacement("<a target='_blank' href='"+
                    url +"'>"+url+"</a>"));
        }
        matcher.appendTail(result);
        return result.toString();
    }
    private static List<QueryParam> parseQuery(String query) {
        // Requires exactly one '?': with none, or with several, the result is null. A trailing '?'
        // also yields null, because split drops the empty tail.
        String[] array = query.split("\\?");
        List<QueryParam> result = null;
        if (array != null && array.length == 2) {
            result = new ArrayList<>();
            String params = array[1];
            String[] keyValues = params.split("&");
            if (keyValues != null) {
                for (int i = 0; i < keyValues.length; i++) {
                    // The limit of 2 splits only at the first '=', so "skip=a=b" keeps "a=b" as
                    // the value. Any pair without '=' makes the whole query unusable and returns
                    // null.
                    String[] param = keyValues[i].split("=", 2);
                    if (param == null || param.length != 2) {
                        return null;
                    }
                    result.add(new QueryParam(param[0], param[1]));
                }
            }
        }
        return result;
    }
    private String extractSkipUrl(String query) {
        List<QueryParam> params = parseQuery(query);
        if (params != null) {
            for (QueryParam param : params) {
                if (param.getKey().equals("skip")) {
                    try {
                        return URLDecoder.decode(param.getValue(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        // Falls back to the one-argument decode, which uses the platform default
                        // charset.
                        return URLDecoder.decode(param.getValue());
                    }
                }
            }
        }
        return null;
    }

    private static class QueryParam {
        private String key;
        private String value;

        public QueryParam(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    private void setupWebView() {
        // JavaScript is enabled and layout is forced to a single column. The user agent comes from
        // WebUtils, and the custom client catches every link.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        String userAgent = WebUtils.getCommonUserAgent(webSettings);
        webSettings.setUserAgentString(userAgent);
        webView.setWebViewClient(new LinkWebViewClient());
    }

    public static ActivityWebViewFragment newInstance() {
        ActivityWebViewFragment fragment = new ActivityWebViewFragment();
        return fragment;
    }


    public void showTopicContent(PostsDetailBean postDetail) {
        if (postDetail == null) {
            return;
        }
        TopicCommonDetailBean commonDetail = postDetail.getCommonInfo();
        if (commonDetail == null) {
            return;
        }
        String content;
        // Member type "4" content is loaded as authored HTML. Other content is escaped first so
        // its markup shows as text, and only then are its URLs turned into links.
        if (commonDetail.getMemberInfo() != null && commonDetail.getMemberInfo().getMemberType().equals("4")) {
            content = commonDetail.getTopicContent();
        } else {
            content = commonDetail.getTopicContent() == null ? null : linkifyUrls(TextUtils.htmlEncode(commonDetail.getTopicContent()));
        }
        // A null base URL leaves relative links unresolved, so only absolute URLs such as the
        // stylesheet link load.
        webView.loadDataWithBaseURL(null, wrapHtml(content), "text/html", "utf-8", null);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_activity_detail_webview;
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.webView);
        setupWebView();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    private class LinkWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for every URL keeps the WebView on the rendered content and hands the
            // link to the app instead.
            String skipUrl = extractSkipUrl(url);
            if (!TextUtils.isEmpty(skipUrl)) {
                SkipDispatcher.getInstance().handleQrCode(getContext(), skipUrl);
            } else {
                PageNavigator.openWeb(getContext(), url);
            }
            return true;
        }
    }
}
