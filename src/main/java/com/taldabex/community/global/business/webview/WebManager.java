/*
 * Prepares URLs and cookies for the app's web pages. A host whitelist, fetched by
 * cacheWhiteUrlFromServer into WebWhiteUrlCache, gates addUrlParams, which appends the app
 * version, an image width for matching image links, and user IDs for debug hosts. setCookie writes
 * two cookies for a URL: X holds Base64 JSON of the member, account and project IDs, and X.sig
 * holds a URL-safe signature of the text X=<value> from HmacUtil. getDomain reduces a URL to the
 * lowercase host-and-port string that the whitelist and debug checks compare.
 */
package com.taldabex.community.global.business.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.taldabex.community.cache.store.WebWhiteUrlCache;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.business.webview.model.WhiteListModel;
import com.taldabex.community.global.business.webview.utils.HmacUtil;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.AppInstallChecker;
import com.selvevio.sdk.util.DensityUtil;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class WebManager {


    /**
     * 给白名单url添加参数
     */
    public static String addUrlParams(String url){
        // URLs that fail the whitelist come back unchanged.
        if(isWhite(url)){
            // The separator is ? when the URL has no query yet and & otherwise. The width is the
            // screen width converted with DensityUtil.px2dp.
            if(isQiniuPic(url)){
                if(url.contains("?"))
                    url+="&imageView2/2/w/" + DensityUtil.px2dp(QDApplicationUtil.getContext(), DensityUtil.getScreenWidth(QDApplicationUtil.getContext()));
                else
                    url+="?imageView2/2/w/" + DensityUtil.px2dp(QDApplicationUtil.getContext(), DensityUtil.getScreenWidth(QDApplicationUtil.getContext()));
            }
            if(url.contains("?"))
                url+="&v="+ AppInstallChecker.getVersionName(QDApplicationUtil.getContext());
            else
                url+="?v="+ AppInstallChecker.getVersionName(QDApplicationUtil.getContext());
            // By this point the version step has put a ? in the URL, so these IDs can always start
            // with &. They are added only for debug hosts.
            if(isDebugUrl(url)){
                url+="&memberId=" + UserCache.getMemberIdString();
                url+="&accountId="+ UserCache.getAccountId2();
                url+="&projectId="+ UserCache.getProjectId2();
            }
        }
        return url;
    }

    /**获取静态文件域名*/
    public static String getStaticDomain(){
        return ".community.example";
    }

    /**
     * 从服务器下缓存白名单
     */
    public static void cacheWhiteUrlFromServer(){
        // Runs asynchronously; a failed request or a null or empty list leaves the previous cache
        // as it was.
        new WhiteListModel().request(new QDHttpParserCallback<List<String>>() {
            @Override
            public void onSuccess(QDResponse<List<String>> qdResponse) {
                if(qdResponse.isSuccess()){
                    List<String> list = qdResponse.getData();
                    if(list != null && list.size() > 0){
                        WebWhiteUrlCache.getInstance().saveWhiteUrls(qdResponse.getData());
                    }
                }
            }

            @Override
            public void onError(QDResponseError qdResponseError, String s) {

            }
        });
    }

    /**
     * 是否白名单
     */
    public static boolean isWhite(String url){
        String domain = getDomain(url);
        // Debug hosts pass first, and an empty or never-filled cache lets every URL through, so
        // the whitelist only narrows anything once a non-empty list has been saved.
        if(isDebugUrl(url))
            return true;
        List<String> whiteUrls =  WebWhiteUrlCache.getInstance().getWhiteUrls();
        if(whiteUrls == null || whiteUrls.isEmpty())
            return true;
        for (String whiteUrl : whiteUrls){
            if(underDomain(domain,whiteUrl)){
                return true;
            }
        }
        return false;
    }

    /**
     * Matches a host against one whitelist entry, either by exact name or as a subdomain. A
     * leading dot on the entry is dropped, and the host's port is stripped unless the entry names
     * one. So the entry .Example.org accepts m.example.org:443 and example.org but rejects
     * badexample.org, which lacks the dot before example.org. Blank entries never match, and
     * neither do hosts with characters other than letters, digits, dots, hyphens and colons.
     */
    private static boolean underDomain(String domain, String whiteUrl) {
        if (domain == null || whiteUrl == null) {
            return false;
        }
        String white = whiteUrl.trim().toLowerCase(Locale.ENGLISH);
        if (white.startsWith(".")) {
            white = white.substring(1);
        }
        if (white.isEmpty()) {
            return false;
        }
        String host = domain.toLowerCase(Locale.ENGLISH);
        int colon = host.lastIndexOf(':');
        if (colon >= 0 && white.indexOf(':') < 0) {
            host = host.substring(0, colon);
        }
        if (!host.matches("[a-z0-9.\\-:]+")) {
            return false;
        }
        return host.equals(white) || host.endsWith("." + white);
    }

    /**
     * 是否是debug的url
     */
    public static boolean isDebugUrl(String url) {
        String domain = getDomain(url);
         // True only when the DEBUG flag is set and the host, lowercase and including any port,
         // starts with 10.
         return QDApplicationUtil.DEBUG && domain.startsWith("10.");
    }

    /**
     * 是否是手机文件
     */
    public static boolean isFile(String url) {
       return url.startsWith("file:///");
    }

    /**
     * 判断是否是七牛图片
     */
    private static boolean isQiniuPic(String url){
        return (url.startsWith("https") || url.startsWith("http://")) && url.contains("qiniu:taldabex");
    }

    /**
     * 设置cookie
     */
    public static void setCookie(Context context,String url,String projectId){
        // CookieSyncManager.createInstance must run before the getInstance call at the end, which
        // throws otherwise.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clears session cookies first. The two cookies below carry an expiry date, so they
        // persist rather than being session cookies.
        cookieManager.removeSessionCookie();
        String customCookie = getUserInfoStr(projectId);
        customCookie = customCookie.replaceAll("\n", "");
        cookieManager.setCookie(url,createCookie("X", customCookie));
        // The signature covers the exact text X=<value> sent in the first cookie, so both must be
        // built from the same newline-free string.
        String value = getHmacStr("X=" + customCookie);
        value = value.replaceAll("\n","");
        cookieManager.setCookie(url,createCookie("X.sig", value));
        Log.e("set cookie domain",url);
        CookieSyncManager.getInstance().sync();
    }
    /**
     * 获取Base64编码的用户信息
     */
    public static String getUserInfoStr(String projectId){
        try {
            JSONObject jsonObject = new JSONObject();
            // Logged-out users get empty member and account IDs, and a non-empty projectId
            // argument overrides the cached project ID; any exception makes the method return
            // null.
            jsonObject.put("memberId",UserCache.isLoggedIn() ? UserCache.getMemberIdString() : "");
            jsonObject.put("accountId",UserCache.isLoggedIn() ? UserCache.getAccountId2() : "");
            if(TextUtils.isEmpty(projectId)){
                jsonObject.put("projectId",TextUtils.isEmpty(UserCache.getProjectId2()) ? "" : UserCache.getProjectId2());
            }else{
                jsonObject.put("projectId",projectId);
            }
            String json = jsonObject.toString();
            return Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取签名
     */
    public static String getHmacStr(String userInfoStr){
        try {
            String signat = HmacUtil.cookieHmacSha1ToBase64(userInfoStr);
            // Switches standard Base64 to the URL-safe alphabet and drops the padding, so ab+/c=
            // becomes ab-_c; any of the three caught exceptions leads to null.
            signat = signat.replaceAll("/", "_");
            signat = signat.replaceAll("\\+", "-");
            signat = signat.replaceAll("=", "");
            return signat;
        } catch (SignatureException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据url获取域名
     */
    public static String getDomain(String url){
        // A URL with scheme https, host M.Example.org, port 8080, path p and query q=1 loses its
        // scheme, then everything from the first ? and from the first /, leaving
        // m.example.org:8080. Other schemes are kept, so a file URL yields file:.
        if(url.startsWith("https://")){
            url = url.substring(8);
        } else if(url.startsWith("http://")){
            url = url.substring(7);
        }
        url = url.split("\\?")[0];
        url = url.split("\\/")[0];
        url =url.toLowerCase();
        return url;
    }

    public static String createCookie(String key,String value){
        // Builds key=value with the fixed cookie domain, path / and an expiry seven days ahead in
        // GMT. That offset is 1000*60*60*24*7 = 604800000 ms, which still fits in an int.
        DateFormat dateFormat = new SimpleDateFormat(
                "EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date();
        date = new Date(date.getTime() + 1000*60*60*24*7);
        System.out.println("Current DateTime in GMT : " + dateFormat.format(date));
        return key+"="+value+"; domain=community.example; path=/; expires="+dateFormat.format(date);
    }

}
