/*
 * Opens an http or https link, first resolving it through the server when it belongs to the app's
 * short-url host. route drops any other scheme and sends short links to resolveShortUrl; the rest
 * go straight to openWebUrl. resolveShortUrl passes the ConvertUrlRequest answer to openWebUrl, or
 * the short link itself on error. openWebUrl hands the decoded skip parameter of a whitelisted
 * translator link to SkipDispatcher. It opens other whitelisted links as a plain web page and
 * non-whitelisted ones with sharing. Host checks compare URLs after stripScheme, so the http and
 * https forms of one address match.
 */
package com.taldabex.community.utils;

import android.content.Context;

import com.taldabex.community.business.home.bean.HomeUrlByShortUrlBean;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.home.model.ConvertUrlRequest;
import com.taldabex.community.global.business.webview.WebManager;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.log.Logger;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UrlRouter {


    /**
     * Mutable key/value pair produced by parseQuery; values are kept still percent-encoded.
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

    private static void openWebUrl(Context context, String url) {
        //判断是否是白名单的url
        if (WebManager.isWhite(url)) {
            // Non-null only for a translator URL carrying a skip parameter whose value decodes.
            // Any other whitelisted link falls through to the plain web page below.
            String urlSkip = getSkipUrl(url);
            Logger.debugFormat("url skip = %s", urlSkip);
            if (urlSkip != null) {
                SkipDispatcher.getInstance().handleQrCode(context, urlSkip);
                return;
            }
            PageNavigator.openWeb(context, url);
        } else {
            PageNavigator.openWebWithShare(context, url, "");
        }
    }

    /**
     * The scheme test is case-sensitive, and url must be non-null because startsWith is called on
     * it directly.
     */
    public static void route(Context context, String url) {
        if (!isHttpUrl(url)) {
            return;
        }

        if (isInternalUrl(url)) {
            resolveShortUrl(context, url);
        } else {
            openWebUrl(context, url);
        }
    }

    /**
     * Returns null unless the url has exactly one "?" and every query item holds a "=". For
     * "t?skip=a%2Fb&id=1" the result is (skip, a%2Fb), (id, 1); "t?k=" gives (k, "") and "t?a=b=c"
     * gives (a, b=c).
     */
    private static List<QueryParam> parseQuery(String url) {
        // String.split drops trailing empty strings, so "t?" yields one part and is rejected,
        // while "a?b?c" yields three and is rejected too.
        String[] parts = url.split("\\?");
        if (parts == null || parts.length != 2) {
            return null;
        }

        List<QueryParam> params = new ArrayList<QueryParam>();
        // A leading or doubled "&" produces an empty item with no "=", which rejects the whole
        // query; a trailing "&" is dropped by split.
        String[] query = parts[1].split("&");
        if (query != null) {
            for (int i = 0; i < query.length; i++) {
                String[] pair = query[i].split("=", 2);
                if (pair == null || pair.length != 2) {
                    return null;
                }
                params.add(new QueryParam(pair[0], pair[1]));
            }
        }


        return params;
    }

    private static void resolveShortUrl(final Context context, final String shortUrl) {
        ConvertUrlRequest convertUrlRequest = new ConvertUrlRequest();
        convertUrlRequest.setConvertUrl(shortUrl);
        convertUrlRequest.Settings().setCustomError(true);
        convertUrlRequest.request(new QDHttpParserCallback<HomeUrlByShortUrlBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(QDResponse<HomeUrlByShortUrlBean> response) {
                HomeUrlByShortUrlBean homeUrlByShortUrlBean = response.getData();
                // A non-success response, or a success without data, opens no page at all.
                if (response.isSuccess() && homeUrlByShortUrlBean != null) {
                    openWebUrl(context, homeUrlByShortUrlBean.getServiceUrl());
                }
            }

            @Override
            public void onError(QDResponseError error, String errorMsg) {
                // On failure the short link itself is opened as an ordinary web page.
                openWebUrl(context, shortUrl);
            }

            @Override
            public void onAfter(QDResponse response, Exception ex) {
                super.onAfter(response, ex);

            }
        });
    }


    private static String getSkipUrl(String urlQuery) {
        if (urlQuery != null && isTranslatorUrl(urlQuery)) {
            List<QueryParam> params = parseQuery(urlQuery);
            if (params != null) {
                Iterator<QueryParam> iter = params.iterator();
                while (iter.hasNext()) {
                    QueryParam param = iter.next();
                    // The first skip key wins; matching is exact and case-sensitive.
                    if (param.getKey().equals("skip")) {
                        try {
                            // The one-argument decode uses the platform default charset. Example:
                            // skip=a%2Fb returns "a/b". A malformed escape such as "%zz" throws
                            // IllegalArgumentException and becomes null, so the caller opens the
                            // page normally.
                            return URLDecoder.decode(param.getValue());
                        } catch (IllegalArgumentException e) {
                            return null;
                        }
                    }
                }
            }
        }
        return null;
    }

    private static boolean isInternalUrl(String url) {
        String urlPart = stripScheme(url);
        String baseUrlPart = stripScheme(AppConfig.baseShortUrl);

        return urlPart.startsWith(baseUrlPart);
    }

    private static boolean isTranslatorUrl(String url) {
        String baseUrlPart = stripScheme(AppConfig.staticBaseUrl + "/translator");
        String urlPart = stripScheme(url);
        return urlPart.startsWith(baseUrlPart);
    }


    private static boolean isHttpUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * Only a lowercase scheme prefix is removed; any other string is returned unchanged.
     */
    private static String stripScheme(String url) {
        if (url.startsWith("https://")) {
            return url.substring("https://".length());
        } else if (url.startsWith("http://")) {
            return url.substring("http://".length());
        }
        return url;
    }
    
}
