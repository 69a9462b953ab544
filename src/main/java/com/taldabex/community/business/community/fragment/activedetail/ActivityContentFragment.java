/*
 * Renders an activity post's body in a WebView and hands every tapped link to the app's own
 * navigation. loadContent wraps the post text in a fixed HTML page with a shared stylesheet; text
 * from most authors is HTML-escaped first and its URLs are turned into anchors. When a link is
 * tapped, the client parses its query string. A skip parameter, if present, is URL-decoded and
 * sent to SkipDispatcher; otherwise the whole URL goes to ActivityRouter.
 */
package com.taldabex.community.business.community.fragment.activedetail;

import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taldabex.community.R;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.common.func.router.ActivityRouter;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.business.community.bean.postsdetail.TopicCommonDetailBean;
import com.taldabex.community.business.community.widget.CommunityWebView;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.business.webview.activity.WebUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class ActivityContentFragment extends QDBaseFragment {

    private WebView contentView;
    private NestedScrollView scrollView;


    private CommunityWebView commentWebView;

    /**
     * Holds one key and value from a URL query, kept raw and not yet decoded.
     */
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

    private static List<QueryParam> parseQuery(String query) {
        // The URL must contain exactly one '?'. With none, with more than one, or with nothing
        // after it (split drops the trailing empty part), the result is null.
        String[] part = query.split("\\?");
        if (part == null || part.length != 2) {
            return null;
        }
        List<QueryParam> queryParams = null;
        String qstr = part[1];
        String[] queryArray = qstr.split("&");
        if (queryArray != null) {
            queryParams = new ArrayList<>();
            for (int i = 0; i < queryArray.length; i++) {
                // The limit of 2 keeps any '=' inside the value, so "a=b=c" gives key a and value
                // "b=c". A piece with no '=' at all, such as the empty one between "&&", makes the
                // whole query null.
                String[] sub = queryArray[i].split("=", 2);
                if (sub == null || sub.length != 2) {
                    return null;
                }
                QueryParam p = new QueryParam(sub[0], sub[1]);
                queryParams.add(p);
            }
        }
        return queryParams;
    }

    private class ContentWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 拦截地址 exp: http://www.baidu.com/index.to?skip=weixin://
            String skip = extractSkipParam(url);
            if (!TextUtils.isEmpty(skip)) {//找到跳转地址则执行跳转操作
                SkipDispatcher.getInstance().handleQrCode(getContext(), skip);
            } else {
                ActivityRouter.openUrl(getContext(), url);
            }
            // Returning true stops the WebView from loading any link itself; each tap leaves the
            // page through one of the two branches above.
            return true;
        }
    }

    public static ActivityContentFragment newInstance() {
        ActivityContentFragment fragment = new ActivityContentFragment();
        return fragment;
    }

    private void initWebSettings() {
        WebSettings webSettings = contentView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUserAgentString(WebUtils.getCommonUserAgent(webSettings));
        // The client is set here, so link interception is active before any content loads.
        contentView.setWebViewClient(new ContentWebViewClient());
    }

    private String extractSkipParam(String url) {
        // Only the first "skip" key counts. Its value is decoded as UTF-8, with a fallback to the
        // platform-default decoder if that encoding is unsupported. Returns null when the URL
        // can't be parsed or has no skip key.
        List<QueryParam> queryParams = parseQuery(url);
        String result = null;
        if (queryParams != null) {
            for (QueryParam param : queryParams) {
                String key = param.getKey();
                if (key.equals("skip")) {
                    try {
                        result = URLDecoder.decode(param.getValue(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        result = URLDecoder.decode(param.getValue());
                    }
                    break;
                }
            }
        }
        return result;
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
        contentView = (WebView) findViewById(R.id.webView);
        initWebSettings();
    }

    @Override
    protected void onQdCreated(Bundle bundle) {

    }

    @Override
    protected void setListener() {

    }

    /**
     * The viewport fixes the scale at 1.0 and disables zooming, and telephone-number detection is
     * off. The pre-line white space keeps the post's line breaks while collapsing runs of spaces.
     */
    private String htmlHead = "<!DOCTYPE html><html lang=\"zh-cn\"><head><meta charset=\"utf-8\" /><meta name=\"format-detection\" "
            + "content=\"telephone=no\" /><meta name=\"viewport\" content=\"width=device-width,height=device-height,"
            + "initial-scale=1.0,maximum-scale=1.0,minimum-scale=1.0,user-scalable=0\" /><link rel=\"stylesheet\" "
            + "href=\"" + AppConfig.baseStyleUrl + "/public/mobile/topic.css\" /></head><body style=\"white-space:pre-line\">";

    private String htmlTail = "</body></html>";

    private String wrapHtml(String html) {
        return htmlHead + html + htmlTail;
    }

    private String linkifyUrls(String html) {
        // replace all url to a
        Matcher linkMatcher = Patterns.WEB_URL.matcher(html);
        StringBuffer linked = new StringBuffer();
        while (linkMatcher.find()) {
            String currentUrl = linkMatcher.group();
            // quoteReplacement is needed because appendReplacement would otherwise treat '$' or
            // '\' in a URL as group references.
            linkMatcher.appendReplacement(linked, Matcher.quoteReplacement("<a target='_blank' href='" + currentUrl + "'>" + currentUrl + "</a>"));
        }
        linkMatcher.appendTail(linked);
        return linked.toString();
    }

    public void loadContent(PostsDetailBean postsDetailBean) {
        if (postsDetailBean == null) {
            return;
        }
        TopicCommonDetailBean commonInfo = postsDetailBean.getCommonInfo();
        if (commonInfo == null) {
            return;
        }
        String html;
        // Posts whose author has member type "4" are loaded as their raw HTML. All others are
        // escaped first, so their markup shows as text and only recognised URLs become links.
        if (commonInfo.getMemberInfo() != null && commonInfo.getMemberInfo().getMemberType().equals("4")) {
            html = commonInfo.getTopicContent();
        } else {
            String content = commonInfo.getTopicContent();
            html = content == null ? null : linkifyUrls(TextUtils.htmlEncode(content));
        }
        // A null body still loads the wrapped page, just with nothing between the head and the
        // tail.
        contentView.loadDataWithBaseURL(null, wrapHtml(html == null ? "" : html), "text/html", "utf-8", null);

    }
}
